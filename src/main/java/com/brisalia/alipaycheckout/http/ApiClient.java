package com.brisalia.alipaycheckout.http;

import android.net.Uri;

import com.brisalia.alipaycheckout.CoreApp;
import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.util.NetworkUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static OkHttpClient client = new OkHttpClient.Builder()
            .hostnameVerifier((hostname, sslSession) -> {
                return Uri.parse(ApiEndpoints.baseUrl).getHost()
                        .equals(hostname);
            })

            .a(new HttpLogInterceptor())

                    /* 设置超时时间 */
            .a(15L, TimeUnit.SECONDS)
            .c(30L, TimeUnit.SECONDS)
            .b(30L, TimeUnit.SECONDS)

            .a(false)

                    /* 添加 User-Agent 与公共参数 */
            .a(new UserAgentInterceptor(NetworkUtils.getUserAgent(CoreApp.getInstance())))
            .a(new CommonParamsInterceptor())
            .a();

    public static <T> T createService(Class<T> service) {

            return createServiceWithUrl(service, ApiEndpoints.baseUrl);

    }

    public static <T> T createServiceWithUrl(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }

    public static <T> T createServiceWithTimeout(Class<T> service, int timeout) {
        return createServiceWithUrlAndTimeout(service, ApiEndpoints.baseUrl, timeout);
    }

    public static <T> T createServiceWithUrlAndTimeout(Class<T> service, String baseUrl, int timeout) {

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .hostnameVerifier((hostname, sslSession) -> {
                    return Uri.parse(ApiEndpoints.baseUrl).getHost()
                            .equals(hostname);
                })
                .a(new HttpLogInterceptor())
                        // 设置超时时间
                .a(timeout, TimeUnit.SECONDS)
                .c(30L, TimeUnit.SECONDS)
                .b(30L, TimeUnit.SECONDS)
                        // 添加 User-Agent 与公共参数
                .a(new UserAgentInterceptor(NetworkUtils.getUserAgent(CoreApp.getInstance())))
                .a(new CommonParamsInterceptor())
                .a(false)
                .a();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
