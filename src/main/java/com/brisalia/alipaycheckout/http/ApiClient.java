/*
 * Builds Retrofit service proxies on OkHttp clients that all get the same three interceptors: an
 * HttpLogInterceptor, one that replaces the User-Agent header, and one that appends device and
 * session query parameters to every URL. The default methods reuse one static client built when
 * the class loads, so the User-Agent string is read from the application instance only once. The
 * timeout variants build a fresh client on each call. Every Retrofit instance parses bodies with
 * Gson and delivers callbacks through MAIN_THREAD.
 */
package com.brisalia.alipaycheckout.http;

import android.os.Handler;
import android.os.Looper;

import com.brisalia.alipaycheckout.CoreApp;
import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.util.NetworkUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /** Answers are handed to their callbacks on the main thread, where the views are. */
    public static final Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;

    /**
     * Application interceptors run in the order added, so HttpLogInterceptor gets the request
     * before the User-Agent and common parameters are applied. With retries on connection failure
     * turned off, a failed connect comes back as an error instead of being attempted again.
     */
    private static OkHttpClient client = new OkHttpClient.Builder()
            .hostnameVerifier((hostname, sslSession) -> {
                return OkHostnameVerifier.INSTANCE.verify(hostname, sslSession);
            })

            .addInterceptor(new HttpLogInterceptor())

                    /* 设置超时时间 */
            .connectTimeout(15L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)

            .retryOnConnectionFailure(false)

                    /* 添加 User-Agent 与公共参数 */
            .addInterceptor(new UserAgentInterceptor(NetworkUtils.getUserAgent(CoreApp.getInstance())))
            .addInterceptor(new CommonParamsInterceptor())
            .build();

    /**
     * ApiEndpoints.baseUrl is read at each call, so a change to it affects only services created
     * afterwards.
     */
    public static <T> T createService(Class<T> service) {

            return createServiceWithUrl(service, ApiEndpoints.baseUrl);

    }

    /**
     * A new Retrofit is built per call but all of them share the static client and its connection
     * pool. Retrofit rejects a base URL whose path does not end in "/".
     */
    public static <T> T createServiceWithUrl(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    public static <T> T createServiceWithTimeout(Class<T> service, int timeout) {
        return createServiceWithUrlAndTimeout(service, ApiEndpoints.baseUrl, timeout);
    }

    /**
     * The timeout is in seconds and applies only to connecting; read and write stay at 30 seconds.
     * Each call builds its own OkHttpClient, with its own connection pool and dispatcher.
     */
    public static <T> T createServiceWithUrlAndTimeout(Class<T> service, String baseUrl, int timeout) {

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .hostnameVerifier((hostname, sslSession) -> {
                    return OkHostnameVerifier.INSTANCE.verify(hostname, sslSession);
                })
                .addInterceptor(new HttpLogInterceptor())
                        // 设置超时时间
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                        // 添加 User-Agent 与公共参数
                .addInterceptor(new UserAgentInterceptor(NetworkUtils.getUserAgent(CoreApp.getInstance())))
                .addInterceptor(new CommonParamsInterceptor())
                .retryOnConnectionFailure(false)
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
