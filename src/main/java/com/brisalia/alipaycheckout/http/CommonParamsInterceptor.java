package com.brisalia.alipaycheckout.http;

import android.os.Build;

import com.brisalia.alipaycheckout.CoreApp;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.util.DeviceUtil;
import com.brisalia.alipaycheckout.util.DisplayUtil;
import com.brisalia.alipaycheckout.util.NetworkUtils;
import com.brisalia.alipaycheckout.util.UserUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.a();
        HttpUrl.Builder commonParamsBuilder = request.a()
                .o()
                .a("deviceId", DeviceUtil.getDeviceId(CoreApp.getInstance()))
                .a("app_version_name", DeviceUtil.getAppVersionName(CoreApp.getInstance()))
                .a("app_version", DeviceUtil.getAppVersionCode(CoreApp.getInstance())+"")
                .a("client", "android")
                .a("isRoot", DeviceUtil.isRoot()+"")
                .a("deviceName", DeviceUtil.getDeviceName())
                .a("getLanguage",  DeviceUtil.getLanguage())
                .a("packageName",  DeviceUtil.getPackageName())
                .a("latitude", DeviceUtil.getLatitude()+"")
                .a("longitude", DeviceUtil.getLongitude()+"")
                .a("ip", NetworkUtils.getIpAddress())
                .a("mid", NetworkUtils.getMid(CoreApp.getInstance()))
                .a("os_version", Build.VERSION.SDK_INT+"")
                .a("height", DisplayUtil.getHeight(SessionManager.getInstance().getCurrentActivity())+"")
                .a("width", DisplayUtil.getWidth(SessionManager.getInstance().getCurrentActivity())+"")
                .a("net", NetworkUtils.getNetworkType(CoreApp.getInstance()))
                .a("user", UserUtil.getUserInfo());


        HttpUrl commonParamsUrl = commonParamsBuilder.c();

        Request newRequest = request.e()
                .a(commonParamsUrl)
                .a();

        return chain.proceed(newRequest);
    }

}
