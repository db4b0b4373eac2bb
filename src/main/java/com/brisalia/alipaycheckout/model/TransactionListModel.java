/*
 * Fetches one page of transactions for the logged-in store, using the same token check and
 * ret_code mapping as the other models. On success the whole TransactionList response is passed to
 * the caller, ret_code included.
 */
package com.brisalia.alipaycheckout.model;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.bean.TransactionList;
import com.brisalia.alipaycheckout.http.ApiClient;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionListModel extends PreferencesModel {

    /**
     * get transaction list
     *
     * @param page
     * @param size
     * @param resultCallback
     */
    public void getTransactionList(int page, int size, final ResultCallback<TransactionList> resultCallback) {
        // Negative paging values are raised to 0 rather than rejected: page -3 and size -10 are
        // sent as 0 and 0. Values of 0 and above go out unchanged.
        if (page < 0) {
            page = 0;
        }
        if (size < 0) {
            size = 0;
        }
        String token = getAccessToken();
        // The token is checked before the IDs are read. With no token, the caller gets code 100
        // and no request is made.
        if (TextUtils.isEmpty(token)) {
            resultCallback.onError(100, "token is empty, need login.");
        } else {
            int merchantId = getMerchantId();
            int storeId = getStoreId();
            int storeAdminId = getStoreAdminId();
            ApiEndpoints.TransactionListService transactionListApi = ApiClient.createService(ApiEndpoints.TransactionListService.class);
            // Page and size come first, then the store, merchant and admin IDs, then the token,
            // matching the endpoint's parameter order.
            Call<TransactionList> transactionListCall = transactionListApi.getList(
                    page, size, storeId, merchantId, storeAdminId, token);
            transactionListCall.enqueue(new Callback<TransactionList>() {
                @Override
                public void onResponse(Call<TransactionList> call, Response<TransactionList> response) {
                    // Non-2xx replies carry no body and map to 102. A blank ret_code, or any code
                    // other than the two handled ones, maps to 103.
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
                public void onFailure(Call<TransactionList> call, Throwable t) {
                    resultCallback.onError(104, "get TransactionList failed, please check your network.");
                    t.printStackTrace();
                    Logger.e(t.getMessage());
                }
            });
        }
    }
}
