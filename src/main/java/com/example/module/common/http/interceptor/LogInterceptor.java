/*
 * OkHttp interceptor that rebuilds each outgoing request with the User-Agent value from
 * UserAgentUtil and passes it down the chain. The response is returned unchanged, and nothing is
 * logged.
 */
package com.example.module.common.http.interceptor;

import com.example.module.common.http.util.UserAgentUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LogInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();

        // header() replaces any existing User-Agent value rather than adding a second one.
        Request request = originRequest.newBuilder()
                .header("User-Agent", UserAgentUtil.getUserAgent())
                .build();
        Response response = chain.proceed(request);
        return response;
    }
}
