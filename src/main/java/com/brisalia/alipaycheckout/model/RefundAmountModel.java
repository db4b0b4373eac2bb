/*
 * Submits a refund of the given amount against an original transaction number, sending the refund
 * admin's account and password with the stored session values. On ret_code "000100", the caller
 * gets the RefundTransactionBean unwrapped from the response. Other outcomes use the shared codes:
 * 101 for "000200", 103 for other or empty codes, 102 for a null body and 104 for a network
 * failure. An empty transaction number is rejected with 106 before any request.
 */
package com.brisalia.alipaycheckout.model;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.bean.RefundTransaction;
import com.brisalia.alipaycheckout.bean.RefundTransactionBean;
import com.brisalia.alipaycheckout.http.ApiClient;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefundAmountModel extends PreferencesModel {
    public void refundAmount(String originalTransactionNo, String refundAdminAccount, String refundPassword, double amount, final ResultCallback<RefundTransactionBean> callback) {
        if (TextUtils.isEmpty(originalTransactionNo)) {
            callback.onError(106, "transactionNo is empty");
            Logger.d("RefundAmountModel transactionNo is empty.");
            return;
        }

        // Session values are read as stored and sent without further checks in this method.
        String token = getAccessToken();
        int merchantId = getMerchantId();
        int storeId = getStoreId();
        int userId = getStoreAdminId();


        ApiEndpoints.RefundService api = ApiClient.createService(ApiEndpoints.RefundService.class);
        // The arguments are positional, with amount first; for example, refundAmount("T1",
        // "admin", "pw", 5.5, cb) sends 5.5 for transaction T1.
        Call<RefundTransaction> call = api.refund(amount, originalTransactionNo, refundAdminAccount, refundPassword, storeId, merchantId, userId, token);
        call.enqueue(new Callback<RefundTransaction>() {
            @Override
            public void onResponse(Call<RefundTransaction> call, Response<RefundTransaction> response) {
                if (response.body() == null) {
                    callback.onError(102, "System error. Please try again.");
                } else if (TextUtils.isEmpty(response.body().getRet_code())) {
                    callback.onError(103, "System error. Please try again.");
                } else {
                    switch (response.body().getRet_code()) {
                        case "000100":
                            // Only the nested bean from getRefundTransaction reaches onSuccess, so
                            // the caller never sees the wrapper's ret_code or ret_msg.
                            callback.onSuccess(response.body().getRefundTransaction());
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
            public void onFailure(Call<RefundTransaction> call, Throwable t) {
                // The throwable is neither printed nor logged here; only the fixed message reaches
                // the caller.
                callback.onError(104, "refund failed, please check your network.");
            }
        });
    }
}
