/*
 * Makes each request carry exactly one User-Agent header, set to the string given at construction.
 */
package com.brisalia.alipaycheckout.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UserAgentInterceptor implements Interceptor {

    private final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // Removing first matters because addHeader alone would keep any existing value as a second
        // User-Agent header.
        Request requestWithUserAgent = request.newBuilder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", userAgent)
                .build();

        return chain.proceed(requestWithUserAgent);
    }

}
