/*
 * Sends a reference number for a transaction in one Retrofit call. The access token is the only
 * value checked before sending. The reply is mapped onto the shared codes, and the whole response
 * body is passed to onSuccess.
 */
package com.brisalia.alipaycheckout.model;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.bean.TransactionAddRefNoBean;
import com.brisalia.alipaycheckout.http.ApiClient;
import com.brisalia.alipaycheckout.listener.ResultCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Attaches a reference number to an existing transaction.
 */
public class TransactionRefNoModel extends PreferencesModel {

    /**
     * add the transaction's reference no
     *
     * @param transactionNo
     * @param refNo
     * @param resultCallback
     */
    public void addTransactionRefNo(String transactionNo, String refNo, final ResultCallback<TransactionAddRefNoBean> resultCallback) {

        // The IDs are read before the token check, though they are used only when a token exists.
        // transactionNo and refNo are not checked here.
        String token = getAccessToken();
        int merchantId = getMerchantId();
        int storeId = getStoreId();
        int storeAdminId = getStoreAdminId();
        if (TextUtils.isEmpty(token)) {
            resultCallback.onError(100, "token is empty, need login.");
        } else {
            ApiEndpoints.RefNoService addRefNoApi = ApiClient.createService(ApiEndpoints.RefNoService.class);
            Call<TransactionAddRefNoBean> transactionAddRefNoBeanCall =
                    addRefNoApi.addRefNo(refNo, transactionNo, storeId, merchantId, storeAdminId, token);
            transactionAddRefNoBeanCall.enqueue(new Callback<TransactionAddRefNoBean>() {
                @Override
                public void onResponse(Call<TransactionAddRefNoBean> call, Response<TransactionAddRefNoBean> response) {
                    // A missing body (any non-2xx reply) maps to 102, "000200" to 101, and a blank
                    // ret_code to 103. Any other ret_code maps to 103 with the server's message.
                    if (response.body() == null) {
                        resultCallback.onError(102, "System error. Please try again.");
                    } else if (TextUtils.isEmpty(response.body().getRet_code())) {
                        resultCallback.onError(103, "System error. Please try again.");
                    } else {
                        switch (response.body().getRet_code()) {
                            case "000100":
                                resultCallback.onSuccess(response.body());
                                break;
                            case "000200":
                                resultCallback.onError(101, "Need to login.");
                                break;
                            default:
                                resultCallback.onError(103, response.body().getRet_msg());
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<TransactionAddRefNoBean> call, Throwable t) {
                    // Network or conversion failures give 104. The stack trace is printed only,
                    // not passed to Logger.
                    resultCallback.onError(104, "get addTransactionRefNo failed, please check your network.");
                    t.printStackTrace();
                }
            });
        }
    }
}
