/*
 * Two-method result contract for HTTP requests; both methods receive the request's HttpInfo, and
 * either may throw a checked exception to its caller.
 */
package com.example.module.common.http.callback;

import com.example.module.common.http.HttpInfo;

import java.io.IOException;

/**
 * Result of an OkHttpUtil request, delivered on the main thread. onSuccess gets a 2xx reply,
 * onFailure a transport failure or any other HTTP status.
 */
public interface Callback {
    void onSuccess(HttpInfo info) throws Exception;

    void onFailure(HttpInfo info) throws IOException;
}
