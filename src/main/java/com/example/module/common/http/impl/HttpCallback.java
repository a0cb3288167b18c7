/*
 * Callback contract that reports a finished HTTP exchange, whether it succeeded or failed, through
 * the same entity.
 */
package com.example.module.common.http.impl;

import java.io.IOException;

public interface HttpCallback {
    void onSuccess(HttpEntity httpEntity) throws IOException;

    void onFailure(HttpEntity httpEntity) throws IOException;
}
