/*
 * Runs a two-step password change against the password service, using the session values that
 * PreferencesModel reads from the preference store. Step 1 sends the given password and returns a
 * ChangePasswordResult on success. Step 2 also takes a pwdToken from the caller along with the new
 * password. Before any request, both steps check locally: they report 106 for an empty input or
 * account and 100 for a missing token. Server replies map the same way in both steps: ret_code
 * "000100" succeeds, "000200" gives 101, any other or empty code gives 103, a null body gives 102
 * and a transport failure gives 104.
 */
package com.brisalia.alipaycheckout.model;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.bean.ChangePasswordResult;
import com.brisalia.alipaycheckout.http.ApiClient;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.util.EncryptUtil;
import com.brisalia.alipaycheckout.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordModel extends PreferencesModel {
    public ChangePasswordModel() {
    }

    /**
     * Each outcome reaches the caller exactly once through callback. Validation errors arrive
     * synchronously before returning; server results arrive later from the enqueued call.
     */
    public void changePasswordStep1(String password, final ResultCallback<ChangePasswordResult> callback) {
        if (TextUtils.isEmpty(password)) {
            callback.onError(106, "password is empty");
            Logger.d("ChangePasswordModel password is empty.");
            return;
        }

        // Session values are read fresh on every call. Only token and accountNo are checked;
        // storeId and merchantId default to -1 and userId to 0 when never stored, and are sent as
        // read.
        final String token = getAccessToken();
        final String accountNo = getLastAccount();
        final int merchantId = getMerchantId();
        final int storeId = getStoreId();
        final int userId = getStoreAdminId();

        if (TextUtils.isEmpty(token)) {
            callback.onError(100, "token is empty, need login.");
        } else if (TextUtils.isEmpty(accountNo)) {
            callback.onError(106, "accountNo is empty.");
            Logger.d("ChangePasswordModel accountNo is empty.");
        } else {
            // The password gets the same fixed prefix here and in step 2 before
            // EncryptUtil.encrypt. Changing the prefix in one step without the other, or without
            // the server, would make the encrypted values disagree.
            String pwdEncrypt = EncryptUtil.encrypt("SALT_PLACEHOLDER" + password);

            ApiEndpoints.PasswordService api = ApiClient.createService(ApiEndpoints.PasswordService.class);
            Call<ChangePasswordResult> call = api.changePasswordStep1(accountNo, pwdEncrypt, storeId, merchantId, userId, token);
            call.enqueue(new Callback<ChangePasswordResult>() {
                @Override
                public void onResponse(Call<ChangePasswordResult> call, Response<ChangePasswordResult> response) {
                    // Retrofit leaves body() null for non-2xx statuses, so an HTTP error status
                    // also ends in code 102.
                    if (response.body() == null) {
                        callback.onError(102, "System error. Please try again.");
                    } else if (TextUtils.isEmpty(response.body().getRet_code())) {
                        callback.onError(103, "System error. Please try again.");
                    } else {
                        // Example: ret_code "000200" becomes error 101 "Need to login.", while an
                        // unlisted code such as "000300" passes the server's ret_msg to the caller
                        // with code 103.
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
                public void onFailure(Call<ChangePasswordResult> call, Throwable t) {
                    // Network and conversion failures land here. The throwable is only printed,
                    // and the caller receives a fixed message.
                    callback.onError(104, "changePasswordStep1 failed, please check your network.");
                    t.printStackTrace();
                }
            });
        }
    }

    public void changePasswordStep2(String pwdToken, String password, final ResultCallback<ChangePasswordResult> callback) {
        // Step 2 additionally rejects an empty pwdToken, and reports it with the same code 106 as
        // an empty password.
        if (TextUtils.isEmpty(password)|| TextUtils.isEmpty(pwdToken)) {
            callback.onError(106, "password or pwdToken is empty");
            Logger.d("ChangePasswordModel password or pwdToken is empty.");
            return;
        }

        final String token = getAccessToken();
        final String accountNo = getLastAccount();
        final int merchantId = getMerchantId();
        final int storeId = getStoreId();
        final int userId = getStoreAdminId();

        if (TextUtils.isEmpty(token)) {
            callback.onError(100, "token is empty, need login.");
        } else if (TextUtils.isEmpty(accountNo)) {
            callback.onError(106, "accountNo is empty.");
            Logger.d("ChangePasswordModel accountNo is empty.");
        } else {
            String pwdEncrypt = EncryptUtil.encrypt("SALT_PLACEHOLDER" + password);

            ApiEndpoints.PasswordService api = ApiClient.createService(ApiEndpoints.PasswordService.class);
            // The arguments are positional and must follow the parameter order of
            // PasswordService.changePasswordStep2.
            Call<ChangePasswordResult> call = api.changePasswordStep2(accountNo, pwdToken, pwdEncrypt, storeId, merchantId, userId, token);
            call.enqueue(new Callback<ChangePasswordResult>() {
                @Override
                public void onResponse(Call<ChangePasswordResult> call, Response<ChangePasswordResult> response) {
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
                public void onFailure(Call<ChangePasswordResult> call, Throwable t) {
                    callback.onError(104, "changePasswordStep2 failed, please check your network.");
                    t.printStackTrace();
                }
            });
        }
    }
}
