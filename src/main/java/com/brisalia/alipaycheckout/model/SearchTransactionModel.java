/*
 * Pages through transactions that match a search key. It sends the key, a type, the page number
 * and the page size together with the stored session values. Only the token is checked locally;
 * the other arguments go to the server as given. "000100" passes the whole SearchTransactionList
 * to onSuccess; otherwise the shared mapping gives 101, 103, 102 or 104.
 */
package com.brisalia.alipaycheckout.model;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.bean.SearchTransactionList;
import com.brisalia.alipaycheckout.http.ApiClient;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchTransactionModel extends PreferencesModel {
    /**
     * type is a boxed Integer, so a caller can pass null. key and the paging values are not
     * checked here.
     */
    public void searchTransaction(String key, Integer type,int pageNumber,int pageSize, final ResultCallback<SearchTransactionList> callback) {

        String token = getAccessToken();
        if (TextUtils.isEmpty(token)) {
            // Without a token no request is made, and the callback gets 100 synchronously.
            callback.onError(100, "token is empty, need login.");
        } else {
            int merchantId = getMerchantId();
            int storeId = getStoreId();
            int userId = getStoreAdminId();


            ApiEndpoints.SearchTransactionService api = ApiClient.createService(ApiEndpoints.SearchTransactionService.class);
            Call<SearchTransactionList> call = api.search(key,type,pageNumber,pageSize,storeId, merchantId, userId, token);
            call.enqueue(new Callback<SearchTransactionList>() {
                @Override
                public void onResponse(Call<SearchTransactionList> call, Response<SearchTransactionList> response) {
                    if (response.body() == null) {
                        callback.onError(102, "System error. Please try again.");
                    } else if (TextUtils.isEmpty(response.body().getRet_code())) {
                        callback.onError(103, "System error. Please try again.");
                    } else {
                        // Example: ret_code "000200" becomes 101 "Need to login.", while any other
                        // non-empty code forwards ret_msg with code 103.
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
                public void onFailure(Call<SearchTransactionList> call, Throwable t) {
                    // Network failures are printed and logged, and the caller gets only the fixed
                    // message.
                    callback.onError(104, "searchTransaction failed, please check your network.");
                    t.printStackTrace();
                    Logger.d(t.getMessage());
                }
            });
        }
    }
}
