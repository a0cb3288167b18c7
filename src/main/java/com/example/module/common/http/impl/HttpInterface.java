/*
 * Issues GET and POST requests described by an entity, either blocking and returning a response
 * entity or asynchronously through an HttpCallback.
 */
package com.example.module.common.http.impl;

public interface HttpInterface {
    HttpEntity doGetSync(HttpEntity httpEntity);

    void doPostAsync(HttpEntity httpEntity, HttpCallback httpCall);

    void doGetAsync(HttpEntity httpEntity, HttpCallback httpCall);

    HttpEntity doPostSync(HttpEntity httpEntity);


}
