/*
 * Times each call through the OkHttp chain and logs one line before it and one after it; the
 * response is passed back unchanged.
 */
package com.brisalia.alipaycheckout.http;

import com.brisalia.alipaycheckout.util.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL and the answer's code and time.
 */
public class HttpLogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Elapsed nanoseconds are divided by 1,000,000 to get whole milliseconds, so 2,500,000 ns
        // is logged as 2 ms.
        long start = System.nanoTime();
        Logger.debug("--> " + request.method() + " " + request.url());
        // If proceed throws, the closing line is never logged and the IOException reaches the
        // caller.
        Response response = chain.proceed(request);
        Logger.debug("<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000 + " ms)");
        return response;
    }
}
