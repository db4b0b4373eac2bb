/*
 * Tells the notify service about a push-status change for this device. It gathers the stored
 * session values, the push SDK's device id and the saved payment content filter. These are sent
 * with the caller's action and the fixed platform "Android". Replies map like the other models:
 * "000100" succeeds with the BaseResult, "000200" gives 101, other or empty codes give 103, a null
 * body gives 102 and a network failure gives 104.
 */
package com.brisalia.alipaycheckout.model;

import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.base.BaseModel;
import com.brisalia.alipaycheckout.bean.BaseResult;
import com.brisalia.alipaycheckout.http.ApiClient;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PushStatusModel extends PreferencesModel implements BaseModel {

    public void changePushStatus(String action, final ResultCallback<BaseResult> callback) {
        String token = getAccessToken();
        if (TextUtils.isEmpty(token)) {
            // No request is made without a token, and the callback gets code 100 synchronously.
            callback.onError(100, "token is empty, need login.");
        } else {
            int merchantId = getMerchantId();
            int storeId = getStoreId();
            int storeAdminId = getStoreAdminId();
            // The device id comes from the push SDK's CloudPushService, not from DeviceUtil as in
            // NetIpModel.
            CloudPushService pushService = PushServiceFactory.getCloudPushService();
            String deviceId = pushService.getDeviceId();
            String username = getLastAccount();
            // Falls back to "000" when the payment notice filter has never been saved, and is
            // passed through as text.
            String contentFilter = PreferenceStore.getInstance().get("SETTING_NOTICE_PAYMENT_CONTENT_FILTER", "000", String.class);
            ApiEndpoints.NotifyService notifyApi = ApiClient.createService(ApiEndpoints.NotifyService.class);
            // The arguments are positional and must follow the parameter order of
            // NotifyService.notifyApp.
            Call<BaseResult> call = notifyApi.notifyApp(action, contentFilter, token, deviceId, username, storeId, merchantId, storeAdminId, "Android");
            call.enqueue(new Callback<BaseResult>() {
                @Override
                public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                    if (response.body() == null) {
                        callback.onError(102, "System error. Please try again.");
                    } else if (TextUtils.isEmpty(response.body().getRet_code())) {
                        callback.onError(103, "System error. Please try again.");
                    } else {
                        switch (response.body().getRet_code()) {
                            case "000100":
                                callback.onSuccess(response.body());
                                break;

                            case "000200":
                                callback.onError(101, "Need to login.");
                                break;

                            default:
                                callback.onError(103, response.body().getRet_msg());
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResult> call, Throwable t) {
                    callback.onError(104, "changePushStatus failed, please check your network.");
                    t.printStackTrace();
                    // The failure is both printed and logged, but the caller gets only the fixed
                    // message.
                    Logger.d(t.getMessage());
                }
            });
        }
    }
}
