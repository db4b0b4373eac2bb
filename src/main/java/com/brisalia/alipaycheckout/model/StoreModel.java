/*
 * Sends sign-up details and checks an email address against the sign-up service. Unlike the other
 * models, neither call reads a stored session. Results go to a SimpleCallback, which carries only
 * a message on error and nothing on success, so no numeric codes reach the caller. ret_code
 * "000100" means success. Any other non-empty code forwards the server's ret_msg, while a null
 * body or an empty code gives a generic system error.
 */
package com.brisalia.alipaycheckout.model;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.base.BaseModel;
import com.brisalia.alipaycheckout.bean.BaseResult;
import com.brisalia.alipaycheckout.http.ApiClient;
import com.brisalia.alipaycheckout.listener.SimpleCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreModel implements BaseModel {
    public void signUp(String fullName, String email, String phone, String position, String company,
                           int type, String comments, final SimpleCallback callback) {
        // Only fullName is required locally. email, phone and the other fields may be empty and
        // are sent as given.
        if (TextUtils.isEmpty(fullName)) {
            callback.onError("Full Name is empty.");
            return;
        }

        ApiEndpoints.SignupService api = ApiClient.createService(ApiEndpoints.SignupService.class);
        Call<BaseResult> call = api.addSignupInfo(fullName, email, phone, position, company, type, comments);
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                // body() is null for non-2xx statuses, so an HTTP error gives the generic system
                // error message.
                BaseResult result = response.body();
                if (result == null) {
                    callback.onError("System error. Please try again.");

                } else if (TextUtils.isEmpty(result.getRet_code())) {
                    callback.onError("System error. Please try again.");

                } else if (result.getRet_code().equals("000100")) {
                    callback.onSuccess();

                } else {
                    // A ret_msg from the server is forwarded unchanged as the error message.
                    callback.onError(result.getRet_msg());
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // The throwable is dropped, and only this fixed message reaches the caller.
                callback.onError("Login store failed, please check your network.");
            }
        });
    }

    /**
     * Success here only means the server answered "000100" for this address; any other code
     * forwards its ret_msg.
     */
    public void verifyEmail(String email, final SimpleCallback callback) {
        if (TextUtils.isEmpty(email)) {
            callback.onError("email is empty.");
            return;
        }

        ApiEndpoints.SignupService api = ApiClient.createService(ApiEndpoints.SignupService.class);
        Call<BaseResult> call = api.checkEmail(email);
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();
                // The reply mapping matches signUp: a null body or an empty code gives the same
                // generic message.
                if (result == null) {
                    callback.onError("System error. Please try again.");

                } else if (TextUtils.isEmpty(result.getRet_code())) {
                    callback.onError("System error. Please try again.");

                } else if (result.getRet_code().equals("000100")) {
                    callback.onSuccess();

                } else {
                    callback.onError(result.getRet_msg());
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                callback.onError("Login store failed, please check your network.");
            }
        });
    }
}
