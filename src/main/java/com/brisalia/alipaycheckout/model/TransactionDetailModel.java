/*
 * Validates the transaction number, reads the token and IDs through PreferencesModel, then
 * enqueues one Retrofit call whose reply is mapped onto the error codes shared by these models, or
 * onto onSuccess with the nested detail.
 */
package com.brisalia.alipaycheckout.model;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.bean.TransactionDetail;
import com.brisalia.alipaycheckout.bean.TransactionDetailBean;
import com.brisalia.alipaycheckout.http.ApiClient;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches one transaction's detail by its transaction number.
 */
public class TransactionDetailModel extends PreferencesModel {
    /**
     * get transaction detail
     *
     * @param transactionNo
     * @param resultCallback
     */
    public void getTransactionDetail(String transactionNo, final ResultCallback<TransactionDetailBean> resultCallback) {
        // An empty number fails with 106 before the token is read, so an input error is reported
        // ahead of a missing login.
        if (TextUtils.isEmpty(transactionNo)) {
            resultCallback.onError(106, "transactionNo is empty");
            Logger.e("TransactionDetailModel transactionNo is empty.");
        } else {
            String token = getAccessToken();
            int merchantId = getMerchantId();
            int storeId = getStoreId();
            int storeAdminId = getStoreAdminId();
            if (TextUtils.isEmpty(token)) {
                resultCallback.onError(100, "token is empty, need login.");
            } else {
                ApiEndpoints.TransactionDetailService transactionDetailApi = ApiClient.createService(ApiEndpoints.TransactionDetailService.class);
                // The arguments must follow the endpoint's declared order: number, then store,
                // merchant and admin IDs, then the token.
                Call<TransactionDetail> transactionDetailCall = transactionDetailApi.getDetail(transactionNo, storeId, merchantId, storeAdminId, token);
                transactionDetailCall.enqueue(new Callback<TransactionDetail>() {
                    @Override
                    public void onResponse(Call<TransactionDetail> call, Response<TransactionDetail> response) {
                        // Each response.body() call returns the same parsed object, so the
                        // repeated calls all see one result. A non-2xx status gives null and code
                        // 102; a blank ret_code, or any code other than "000100" and "000200",
                        // gives 103.
                        if (response.body() == null) {
                            resultCallback.onError(102, "System error. Please try again.");
                        } else if (TextUtils.isEmpty(response.body().getRet_code())) {
                            resultCallback.onError(103, "System error. Please try again.");
                        } else {
                            switch (response.body().getRet_code()) {
                                case "000100":
                                    // Success hands the caller the nested transaction detail, not
                                    // the wrapper that carries ret_code.
                                    resultCallback.onSuccess(response.body().getTransaction());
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
                    public void onFailure(Call<TransactionDetail> call, Throwable t) {
                        // Network or conversion failures give 104. Unlike some other models, the
                        // stack trace is only printed and not passed to Logger.
                        resultCallback.onError(104, "getTransactionDetail failed, please check your network.");
                        t.printStackTrace();
                    }
                });
            }
        }
    }
}
