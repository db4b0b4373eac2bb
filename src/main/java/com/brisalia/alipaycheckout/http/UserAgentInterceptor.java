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

        Request request = chain.a();
        Request requestWithUserAgent = request.e()
                .b("User-Agent")
                .b("User-Agent", userAgent)
                .a();

        return chain.proceed(requestWithUserAgent);
    }

}
