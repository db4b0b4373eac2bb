/*
 * Fetches the refunds recorded against an original transaction number. The input number is checked
 * first (106 when empty), then the stored token (100 when empty). Only after both checks is the
 * request enqueued with the store, merchant and admin ids. "000100" passes the whole
 * RefundTransactionList to onSuccess; otherwise the shared mapping gives 101, 103, 102 or 104.
 */
package com.brisalia.alipaycheckout.model;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.bean.RefundTransactionList;
import com.brisalia.alipaycheckout.http.ApiClient;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RefundListModel extends PreferencesModel {
    public void getRefundList(String originalTransactionNo, final ResultCallback<RefundTransactionList> callback) {
        // This check runs before the token check, so an empty number is reported as 106 even when
        // no one is logged in.
        if (TextUtils.isEmpty(originalTransactionNo)) {
            callback.onError(106, "getRefundList originalTransactionNo is empty.");
            return;
        }

        String token = getAccessToken();
        if (TextUtils.isEmpty(token)) {
            callback.onError(100, "token is empty, need login.");
        } else {
            int merchantId = getMerchantId();
            int storeId = getStoreId();
            int userId = getStoreAdminId();


            ApiEndpoints.RefundListService api = ApiClient.createService(ApiEndpoints.RefundListService.class);
            // The arguments are positional and must follow the parameter order of
            // RefundListService.getRefundList.
            Call<RefundTransactionList> call = api.getRefundList(originalTransactionNo,storeId, merchantId, userId, token);
            call.enqueue(new Callback<RefundTransactionList>() {
                @Override
                public void onResponse(Call<RefundTransactionList> call, Response<RefundTransactionList> response) {
                    if (response.body() == null) {
                        callback.onError(102, "System error. Please try again.");
                    } else if (TextUtils.isEmpty(response.body().getRet_code())) {
                        callback.onError(103, "System error. Please try again.");
                    } else {
                        // Example: a reply with ret_code "000200" becomes error 101, and an
                        // unlisted code passes the server's ret_msg with code 103.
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
                public void onFailure(Call<RefundTransactionList> call, Throwable t) {
                    // The failure is printed and logged, but the caller gets only the fixed
                    // message.
                    callback.onError(104, "getRefundList failed, please check your network.");
                    t.printStackTrace();
                    Logger.d(t.getMessage());
                }
            });
        }
    }
}
