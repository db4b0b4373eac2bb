/*
 * Asks the backend for the device's public IP address and returns it as a string through a
 * ResultCallback. Each call builds its own OkHttpClient and Retrofit instance on
 * ApiEndpoints.baseUrl, with callbacks delivered on ApiClient.MAIN_THREAD. The device id from
 * DeviceUtil is the only request argument. A missing body or an empty ip is reported as 103 and a
 * transport failure as 104. The callback may be null, in which case the result is dropped.
 */
package com.brisalia.alipaycheckout.model;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.CoreApp;
import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.base.BaseModel;
import com.brisalia.alipaycheckout.bean.NetIPResult;
import com.brisalia.alipaycheckout.http.ApiClient;
import com.brisalia.alipaycheckout.http.HttpLogInterceptor;
import com.brisalia.alipaycheckout.http.UserAgentInterceptor;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.util.DeviceUtil;
import com.brisalia.alipaycheckout.util.NetworkUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Get the external IP of the public network
 */
public class NetIpModel implements BaseModel {

    /**
     * Each octet alternative covers one range without leading zeros: 255 matches 25[0-5], 249
     * matches 2[0-4]\d, 150 matches 1\d{2} and 7 matches [1-9]?\d. Three dotted octets are
     * followed by a fourth.
     */
    final String ipRegex = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|"
            + "((1\\d{2})|([1-9]?\\d))))";

    /**
     * A fresh client is built on every getNetIp call, so these 10-second timeouts and the logging
     * and user-agent interceptors apply to this request alone.
     */
    private OkHttpClient buildHttpClient() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new HttpLogInterceptor())
                .addInterceptor(new UserAgentInterceptor(NetworkUtils.getUserAgent(CoreApp.getAppContext())));
        return httpClientBuilder.build();

    }

    public void getNetIp(final ResultCallback<String> callback) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiEndpoints.baseUrl)
                .client(buildHttpClient())
                .callbackExecutor(ApiClient.MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        ApiEndpoints.NetworkService api = retrofit.create(ApiEndpoints.NetworkService.class);
        Call<NetIPResult> call = api.getIp(DeviceUtil.getDeviceId(CoreApp.getAppContext()));
        call.enqueue(new Callback<NetIPResult>() {
            @Override
            public void onResponse(Call<NetIPResult> call, Response<NetIPResult> response) {
                if (callback != null) {
                    // body() is null for non-2xx statuses, so an HTTP error ends in the same 103
                    // as an empty ip.
                    NetIPResult netIp = response.body();
                    if (netIp != null) {
                        String ip = netIp.getIp();
                        if (!TextUtils.isEmpty(ip)) {
                            callback.onSuccess(ip);
                        } else {
                            callback.onError(103, "getNetIp");
                        }
                    } else {
                        callback.onError(103, "getNetIp");
                    }
                }
            }

            @Override
            public void onFailure(Call<NetIPResult> call, Throwable t) {
                // The stack trace is printed before the null check, so a failure is still traced
                // when no callback was given.
                t.printStackTrace();
                if (callback != null) {
                    callback.onError(104, "getNetIp");
                }
            }
        });
    }
}
