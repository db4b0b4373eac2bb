/*
 * Rewrites the URL of each outgoing request so that it carries a fixed set of query parameters,
 * then passes the rewritten request on down the chain. The parameters describe the device, the app
 * version, the network, the location, the screen size of the top activity and the current user.
 * Every value is read again on each request, so it reflects state at send time. The method,
 * headers and body are carried over unchanged.
 */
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
        Request request = chain.request();
        HttpUrl.Builder commonParamsBuilder = request.url()
                .newBuilder()
                .addQueryParameter("deviceId", DeviceUtil.getDeviceId(CoreApp.getInstance()))
                .addQueryParameter("app_version_name", DeviceUtil.getAppVersionName(CoreApp.getInstance()))
                .addQueryParameter("app_version", DeviceUtil.getAppVersionCode(CoreApp.getInstance())+"")
                .addQueryParameter("client", "android")
                .addQueryParameter("isRoot", DeviceUtil.isRoot()+"")
                .addQueryParameter("deviceName", DeviceUtil.getDeviceName())
                .addQueryParameter("getLanguage",  DeviceUtil.getLanguage())
                .addQueryParameter("packageName",  DeviceUtil.getPackageName())
                .addQueryParameter("latitude", DeviceUtil.getLatitude()+"")
                .addQueryParameter("longitude", DeviceUtil.getLongitude()+"")
                .addQueryParameter("ip", NetworkUtils.getIpAddress())
                .addQueryParameter("mid", NetworkUtils.getMid(CoreApp.getInstance()))
                .addQueryParameter("os_version", Build.VERSION.SDK_INT+"")
                .addQueryParameter("height", DisplayUtil.getHeight(SessionManager.getInstance().peekTopActivity())+"")
                .addQueryParameter("width", DisplayUtil.getWidth(SessionManager.getInstance().peekTopActivity())+"")
                .addQueryParameter("net", NetworkUtils.getNetworkType(CoreApp.getInstance()))
                .addQueryParameter("user", UserUtil.getUserInfo());


        HttpUrl commonParamsUrl = commonParamsBuilder.build();

        // Only the URL is replaced; newBuilder keeps the rest of the original request.
        Request newRequest = request.newBuilder()
                .url(commonParamsUrl)
                .build();

        return chain.proceed(newRequest);
    }

}
