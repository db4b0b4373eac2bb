/*
 * Checks a store ID with the server, then pulls the store's settings and caches them in
 * PreferenceStore for later reads. loginStore and refreshStore each enqueue one Retrofit call and
 * answer through the caller's callback. On a "000100" ret_code, refreshStore writes the
 * convenience fee, tax, refresh time and custom tax list before calling onSuccess, so a success
 * listener can read them straight back. Custom taxes are kept as one JSON string under
 * "STORE_CUSTOM_TAX", written by setStoreCustomTaxList and parsed by getStoreCustomTaxList.
 */
package com.brisalia.alipaycheckout.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.bean.StoreResult;
import com.brisalia.alipaycheckout.bean.StoreTax;
import com.brisalia.alipaycheckout.http.ApiClient;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.listener.SimpleCallback;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoreInformationModel extends PreferencesModel {

    /**
     * login store
     *
     * @param storeId
     */
    public void loginStore(final String storeId, final SimpleCallback simpleCallback) {
        // A null or empty ID fails at once through onError, and no request is sent.
        if(TextUtils.isEmpty(storeId)) {
            simpleCallback.onError("Store ID is empty.");
            return;
        }
        ApiEndpoints.StoreService loginApi = ApiClient.createService(ApiEndpoints.StoreService.class);
        Call<StoreResult> loginCall = loginApi.check(storeId);
        loginCall.enqueue(new Callback<StoreResult>() {
            @Override
            public void onResponse(Call<StoreResult> call, Response<StoreResult> response) {
                // Retrofit gives a null body for a non-2xx HTTP status, so that case ends in the
                // generic error message.
                StoreResult storeResult = response.body();
                if (storeResult == null) {
                    simpleCallback.onError("System error. Please try again.");
                } else if (TextUtils.isEmpty(storeResult.getRet_code())) {
                    simpleCallback.onError("System error. Please try again.");
                } else {
                    // Only "000100" counts as success. The ID is saved under "STORE_ID" before
                    // onSuccess, so the listener already sees it. Any other code forwards the
                    // server's ret_msg.
                    if (storeResult.getRet_code().equals("000100")) {
                        PreferenceStore.getInstance().put("STORE_ID", storeId);
                        simpleCallback.onSuccess();
                    } else {
                        simpleCallback.onError(storeResult.getRet_msg());
                    }
                }
            }
            @Override
            public void onFailure(Call<StoreResult> call, Throwable t) {
                // Network or conversion failures end here. The Throwable is dropped, and the
                // caller gets only this fixed message.
                simpleCallback.onError("Login store failed, please check your network.");
            }
        });
    }

    /**
     * refresh store information
     */
    public void refreshStore(final ResultCallback<StoreResult> callback) {
        // The IDs and token come from PreferencesModel; only the token is checked here, so the IDs
        // go out as stored.
        final int storeId = getStoreId();

        int merchantId = getMerchantId();
        int storeAdminId = getStoreAdminId();
        String token = getAccessToken();
        // With no token, no request goes out and the caller gets code 100.
        if (TextUtils.isEmpty(token)) {
            callback.onError(100, "token is empty, need login.");
        } else {
            ApiEndpoints.StoreService refreshStoreApi = ApiClient.createService(ApiEndpoints.StoreService.class);
            Call<StoreResult> storeResultCall = refreshStoreApi.refresh(storeId, merchantId, storeAdminId, token);
            storeResultCall.enqueue(new Callback<StoreResult>() {
                @Override
                public void onResponse(Call<StoreResult> call, Response<StoreResult> response) {
                    StoreResult storeResult = response.body();
                    // The codes follow the scheme of the other models: 102 for a missing body, 103
                    // for a blank or unknown ret_code, 101 for "000200" and 104 for a failed call.
                    if (storeResult == null) {
                        callback.onError(102, "System error. Please try again.");
                    } else if (TextUtils.isEmpty(storeResult.getRet_code())) {
                        callback.onError(103, "System error. Please try again.");
                    } else {
                        switch (storeResult.getRet_code()) {
                            case "000100":
                                // These four writes run before onSuccess, so the cache is current
                                // when the listener runs. If one of them throws, onSuccess is not
                                // reached.
                                setConvenientFeePercent(storeResult.getNConvenientFeePercent());
                                setTaxPercent(storeResult.getNTaxPercent());
                                setUpdateTime();
                                setStoreCustomTaxList(storeResult.getStoreCustomTax());
                                callback.onSuccess(storeResult);
                                break;
                            case "000200":
                                callback.onError(101, "Need to login.");
                                break;
                            default:
                                callback.onError(103, storeResult.getRet_msg());
                                break;
                        }
                    }
                }

                @Override
                public void onFailure(Call<StoreResult> call, Throwable t) {
                    callback.onError(104, "Refresh store information failed, please check your network.");
                    t.printStackTrace();
                    Logger.e(t.getMessage());
                }
            });
        }
    }

    /**
     * get store number
     * @return
     */
    public String getStoreNo(){
        // Returns "" when nothing is stored under "STORE_NO".
        return PreferenceStore.getInstance().get("STORE_NO","",String.class);
    }

    /**
     * refresh the store, tax information need to be refreshed
     *
     * @param percent tax percent
     */
    private void setTaxPercent(String percent) {
        // The flag is true only for a non-empty numeric value above zero. "8.25" stores TAX_OPEN
        // true and TAX "8.25"; "0" or "" store false. The raw string is kept as given, so the flag
        // and the value are written together.
        boolean openTax = !TextUtils.isEmpty(percent) && Double.parseDouble(percent) > 0;
        PreferenceStore.getInstance().put("TAX_OPEN", openTax);
        PreferenceStore.getInstance().put("TAX", percent);
    }

    /**
     * Same rule as setTaxPercent, under the convenience fee keys: "3" turns the fee on, while "0"
     * or an empty string turns it off.
     */
    private void setConvenientFeePercent(String percent) {
        boolean openConvenientFee = !TextUtils.isEmpty(percent) && Double.parseDouble(percent) > 0;
        PreferenceStore.getInstance().put("CONVENIENCE_FEE_OPEN", openConvenientFee);
        PreferenceStore.getInstance().put("CONVENIENCE_FEE", percent);
    }

    public String getUpdateTime() {
        // Returns "" until setUpdateTime has run once.
        return PreferenceStore.getInstance().get("UPDATE_STORE_INFORMATION_TIME", "", String.class);
    }

    /**
     * update update time
     */
    public void setUpdateTime() {
        Date date = new Date();
        // Locale.ENGLISH keeps the stored text in the same form whatever the device locale is. A
        // new formatter on each call avoids sharing a SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String strTime = dateFormat.format(date);
        PreferenceStore.getInstance().put("UPDATE_STORE_INFORMATION_TIME", strTime);
    }

    public List<StoreTax> getStoreCustomTaxList() {
        // Returns null, not an empty list, both when nothing is saved and when the JSON fails to
        // parse, so callers must check for null.
        String json = PreferenceStore.getInstance().get("STORE_CUSTOM_TAX", "", String.class);
        List<StoreTax> customTaxList;
        if (TextUtils.isEmpty(json)) {
            Logger.d("getStoreCustomTaxList is empty.");
            customTaxList = null;
        } else {
            try {
                // The anonymous TypeToken subclass keeps the generic List<StoreTax> type, so Gson
                // builds StoreTax elements rather than maps.
                Type type = new TypeToken<List<StoreTax>>(){
                }.getType();
                Gson gson = new Gson();
                customTaxList = gson.fromJson(json, type);
            }catch (Exception ex) {
                Logger.e(Log.getStackTraceString(ex));
                customTaxList = null;
            }
        }

        return customTaxList;
    }

    public void setStoreCustomTaxList(List<StoreTax> customTaxList) {
        // Null or empty input clears the saved list, since the store has no custom taxes now.
        if (null == customTaxList || customTaxList.isEmpty()) {
            Logger.d("saveStoreCustomTaxList is empty.");
            PreferenceStore.getInstance().put("STORE_CUSTOM_TAX", "");
        } else {
            // If serializing fails, the exception is only logged and the JSON saved earlier stays
            // in place.
            try {
                Gson gson = new Gson();
                String json = gson.toJson(customTaxList);
                PreferenceStore.getInstance().put("STORE_CUSTOM_TAX", json);
            } catch (Exception ex) {
                Logger.e(Log.getStackTraceString(ex));
            }
        }
    }
}
