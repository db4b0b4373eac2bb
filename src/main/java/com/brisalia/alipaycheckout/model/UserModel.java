/*
 * Keeps the logged-in store's session and settings in PreferenceStore and calls the login and
 * notify endpoints. login sends the account, password and push device id. When ret_code is
 * "000100", it writes the token, store identity, fee, tax, tip and QR settings through the private
 * save helpers, then calls onSuccess. syncSettings later reads back the token, ids and last
 * account that those writes left and sends them with a notify action. Without a stored token it
 * fails with code 100 and sends no request. Integer ids that were never saved read back as -1, and
 * missing strings read back as empty.
 */
package com.brisalia.alipaycheckout.model;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.gson.Gson;
import com.brisalia.alipaycheckout.CoreApp;
import com.brisalia.alipaycheckout.ImageLoader;
import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.base.BaseModel;
import com.brisalia.alipaycheckout.bean.BaseResult;
import com.brisalia.alipaycheckout.bean.LoginResult;
import com.brisalia.alipaycheckout.bean.StoreTax;
import com.brisalia.alipaycheckout.http.ApiClient;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.listener.SimpleCallback;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserModel implements BaseModel {

    /**
     * The storeIdText parameter is not sent with the request. The callback may be null, in which
     * case the response is received but nothing is stored and no one is notified.
     */
    public void login(final String storeIdText, final String account, String password, final SimpleCallback callback) {
        ApiEndpoints.LoginService loginApi = ApiClient.createService(ApiEndpoints.LoginService.class);

        // The push device id is read synchronously here and sent with the account, the password
        // and the fixed platform string "Android".
        String pushDeviceId = PushServiceFactory.getCloudPushService().getDeviceId();
        Logger.debug("initCloudChannel pushDeviceId=" + pushDeviceId);
        final Call<LoginResult> call = loginApi.login(account, password, pushDeviceId, "Android");
        // Retrofit's enqueue runs the request asynchronously, so login returns at once and the
        // outcome arrives only through these callbacks.
        call.enqueue(new Callback<LoginResult>() {
            @Override
            public void onResponse(Call<LoginResult> call, Response<LoginResult> response) {
                if (callback != null) {
                    final LoginResult result = response.body();
                    // Retrofit leaves body() null for unsuccessful HTTP responses, and that case
                    // is reported as a generic system error with nothing stored.
                    if (result == null) {
                        callback.onError("System error. Please try again.");
                        return;
                    }

                    if (TextUtils.isEmpty(result.getRet_code())) {
                        callback.onError("System error. Please try again.");
                        return;
                    }

                    // Only ret_code "000100" counts as success. Any other code passes the server's
                    // ret_msg to onError and stores nothing.
                    if (result.getRet_code().equals("000100")) {
                        saveToken(result.getToken(), System.currentTimeMillis());
                        saveLastAccount(account);
                        saveMerchantId(result.getMerchantId());
                        saveStoreId(result.getStoreId());
                        saveStoreName(result.getStoreName());
                        saveStoreUserName(result.getStoreUserName());
                        saveMerchantName(result.getMerchantName());
                        saveAccountNo(result.getAccountNo());
                        saveStoreNo(result.getStoreNo());
                        saveStoreAdminId(result.getStoreAdminId());

                        // Fee and tax are each stored as the raw string plus a derived on/off
                        // flag; see saveConvenienceFee and saveTax.
                        saveConvenienceFee(result.getNConvenientFeePercent());
                        saveTax(result.getNTaxPercent());
                        saveTransactionCurrency(result.getTransactionCurrency());
                        savePayCancelTime(result.getPayCancelTime());
                        savePollNum(result.getPollNum());
                        saveTimeOut(result.getTimeout());
                        saveQrCodeUrl(result.getQrcodeUrl());
                        saveQrCodeImageUrl(result.getQrcodeImageUrl());
                        saveQrBrisaliaCodeImageUrl(result.getBrisaliaQrcodeImageUrl());
                        saveQrCodeName(result.getQrcodeName());
                        saveSupportVendor(result.getSupportVendor());

                        // A null or empty custom tax list clears the list of an earlier login.
                        saveStoreCustomTaxList(result.getStoreCustomTax());

                        // The tip grades default to 15, 18 and 20 percent and are replaced from a
                        // comma-separated list such as "10,12,15".
                        String percent = result.getTipPercent();
                        int firstGrade = 15;
                        int secondGrade = 18;
                        int thirdGrade = 20;

                        if (!TextUtils.isEmpty(percent)) {
                            String[] arr = percent.trim().split(",");

                            try {
                                // Parsing stops at the first failure, and grades parsed before it
                                // keep their new values. With "10,12", the first two become 10 and
                                // 12, then arr[2] throws, so the third stays 20. With "15, 18,
                                // 20", the entry " 18" fails because only the whole string is
                                // trimmed, so the grades end up as 15, 18 and 20 from the
                                // defaults.
                                firstGrade = Integer.parseInt(arr[0]);
                                secondGrade = Integer.parseInt(arr[1]);
                                thirdGrade = Integer.parseInt(arr[2]);

                                Logger.debug("Sync TipPercent success " + firstGrade + ", " + secondGrade + ", " + thirdGrade);
                            } catch (Exception e) {
                                Logger.error("TipPercent parse error.");
                                e.printStackTrace();
                            }
                        }

                        // All three grades are always saved, defaults included, so tip values from
                        // an earlier login are replaced even when the server sends no list.
                        saveTipFirstGradePercent(firstGrade);
                        saveTipSecondGradePercent(secondGrade);
                        saveTipThirdGradePercent(thirdGrade);
                        // Stamped after every save above, so it records when this full store
                        // update finished.
                        saveUpdateStoreInformationTime();

                        callback.onSuccess();
                    } else {
                        callback.onError(result.getRet_msg());
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResult> call, Throwable t) {
                if (callback != null) {
                    // Connection errors, timeouts and body conversion failures end up here, and
                    // nothing is stored.
                    callback.onError("Login failed, please check your network.");
                }
            }
        });

    }

    private void saveSupportVendor(String supportVendor) {
        PreferenceStore.getInstance().put("SUPPORT_VENDOR", supportVendor);
    }

    private void saveQrCodeName(String qrCodeName) {
        PreferenceStore.getInstance().put("QR_CODE_NAME", qrCodeName);
    }

    private void saveQrBrisaliaCodeImageUrl(String url) {
        PreferenceStore.getInstance().put("QR_BRISALIA_CODE_IMAGE_URL", url);
    }

    private void saveQrCodeImageUrl(String url) {
        // The URL is stored before the preload below. The preload only fills Glide's disk cache
        // and does not wait for the download.
        PreferenceStore.getInstance().put("QR_CODE_IMAGE_URL", url);

        // Warm up the image cache for the QR code.
        ImageLoader.with(CoreApp.getInstance()).load(url).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).preload();
    }

    private void saveQrCodeUrl(String url) {
        PreferenceStore.getInstance().put("QR_CODE_URL", url);
    }

    private void saveTipThirdGradePercent(int percent) {
        PreferenceStore.getInstance().put("TipThirdGradeMoney", percent);
    }


    private void saveTipSecondGradePercent(int percent) {
        PreferenceStore.getInstance().put("TipSecondGradeMoney", percent);
    }

    private void saveTipFirstGradePercent(int percent) {
        PreferenceStore.getInstance().put("TipFirstGradeMoney", percent);
    }

    private void saveTimeOut(int number) {
        PreferenceStore.getInstance().put("TIME_OUT", number);

    }

    private void savePollNum(int number) {
        PreferenceStore.getInstance().put("POOL_NUM", number);

    }

    private void savePayCancelTime(int number) {
        PreferenceStore.getInstance().put("PAY_CANCEL_TIME", number);
    }

    private void saveTransactionCurrency(String currency) {
        PreferenceStore.getInstance().put("TRANSACTION_CURRENCY", currency);

    }

    private void saveTax(String tax) {
        // The flag is true only for a non-empty string that parses above zero: "8.25" gives true,
        // while "0" or "" gives false. The raw string is stored either way.
        boolean isTaxOpen = !TextUtils.isEmpty(tax)
                && Double.parseDouble(tax) > 0;
        PreferenceStore.getInstance().put("TAX_OPEN", isTaxOpen);

        PreferenceStore.getInstance().put("TAX", tax);
    }

    private void saveConvenienceFee(String convenienceFee) {
        // Same rule as saveTax: "3" turns the fee on, and "0" or an empty string turns it off.
        boolean isConvenienceFeeOpen = !TextUtils.isEmpty(convenienceFee)
                && Double.parseDouble(convenienceFee) > 0;
        PreferenceStore.getInstance().put("CONVENIENCE_FEE_OPEN", isConvenienceFeeOpen);

        PreferenceStore.getInstance().put("CONVENIENCE_FEE", convenienceFee);

    }

    /**
     * Stores the list as a Gson JSON array string under STORE_CUSTOM_TAX. An empty string there
     * means there are no custom taxes.
     */
    public void saveStoreCustomTaxList(List<StoreTax> customTaxList) {
        if (customTaxList == null || customTaxList.isEmpty()) {
            Logger.debug("saveStoreCustomTaxList is empty.");
            PreferenceStore.getInstance().put("STORE_CUSTOM_TAX", "");
            return;
        }

        // If serialisation throws, the error is only logged, and STORE_CUSTOM_TAX keeps whatever
        // an earlier call stored.
        try {
            Gson gson = new Gson();
            String customTaxListJson = gson.toJson(customTaxList);
            PreferenceStore.getInstance().put("STORE_CUSTOM_TAX", customTaxListJson);
        } catch (Exception e) {
            Logger.error(Log.getStackTraceString(e));
        }
    }

    private void saveStoreAdminId(int adminId) {
        PreferenceStore.getInstance().put("STORE_ADMIN_ID", adminId);

    }

    private int getStoreAdminId() {
        // -1 means no store admin id has been saved. The store id and merchant id getters below
        // use the same default.
        return PreferenceStore.getInstance().get("STORE_ADMIN_ID", -1, Integer.class);
    }

    private void saveAccountNo(String accountNo) {
        PreferenceStore.getInstance().put("ACCOUNT_NO", accountNo);
    }

    private void saveMerchantName(String merchantName) {
        PreferenceStore.getInstance().put("MERCHANT_NAME", merchantName);
    }

    private void saveStoreName(String storeName) {
        PreferenceStore.getInstance().put("STORE_NAME", storeName);
    }

    private void saveStoreUserName(String storeUserName) {
        PreferenceStore.getInstance().put("STORE_USER_NAME", storeUserName);

    }

    private void saveStoreNo(String storeNo) {
        PreferenceStore.getInstance().put("STORE_NO", storeNo);

    }

    private void saveStoreId(int storeId) {
        PreferenceStore.getInstance().put("STORE_ID", storeId);
    }

    private int getStoreId() {
        return PreferenceStore.getInstance().get("STORE_ID", -1, Integer.class);
    }

    private void saveMerchantId(int merchantId) {
        PreferenceStore.getInstance().put("MERCHANT_ID", merchantId);
    }

    private int getMerchantId() {
        return PreferenceStore.getInstance().get("MERCHANT_ID", -1, Integer.class);
    }

    public String getLastAccount() {
        return PreferenceStore.getInstance().get("KEY_LAST_ACCOUNT", "", String.class);
    }

    public boolean isKeepLoginState() {
        // Defaults to false, so keeping the login stays off until setKeepLoginState(true) is
        // called.
        return PreferenceStore.getInstance().get("keep_user_login", false, Boolean.class);

    }

    public void setKeepLoginState(boolean login) {
        Logger.info("UserModel setKeepLoginState " + login);
        PreferenceStore.getInstance().put("keep_user_login", login);
    }

    /**
     * The token and its save time are written under separate keys. login passes
     * System.currentTimeMillis() as the time, and getAccessToken reads only the token.
     */
    public void saveToken(String token, long accessTokenTime) {
        PreferenceStore.getInstance().put("KEY_ACCESS_TOKEN", token);
        Logger.error("saveToken accessTokenTime " + accessTokenTime);
        PreferenceStore.getInstance().put("KEY_ACCESS_TOKEN_TIME", accessTokenTime);
    }

    public void saveLastAccount(String lastAccount) {
        PreferenceStore.getInstance().put("KEY_LAST_ACCOUNT", lastAccount);
    }

    public String getAccessToken() {
        return PreferenceStore.getInstance().get("KEY_ACCESS_TOKEN", "", String.class);
    }

    public void saveUpdateStoreInformationTime() {
        Date date = new Date();
        // Locale.ENGLISH fixes the digits of "yyyy-MM-dd HH:mm:ss" whatever the device locale is.
        // The time itself is in the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String fmtDate = simpleDateFormat.format(date);

        PreferenceStore.getInstance().put("UPDATE_STORE_INFORMATION_TIME", fmtDate);
    }

    /**
     * Failures are reported as numbered codes: 100 means no stored token and no request sent; 101
     * is ret_code "000200"; 102 an empty body; 103 an empty or unknown ret_code; 104 a network
     * failure. The presenters treat 100 and 101 as an expired session. Every path calls callback,
     * so it must not be null.
     */
    public void syncSettings(String action, final ResultCallback<BaseResult> callback) {
        String token = getAccessToken();
        if (TextUtils.isEmpty(token)) {
            callback.onError(100, "token is empty, need login.");
            return;
        }

        int merchantId = getMerchantId();
        int storeId = getStoreId();
        int storeAdminId = getStoreAdminId();
        CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();

        // The notify filter setting falls back to "000" when nothing is stored.
        String allowNotifyCode = PreferenceStore.getInstance().get(
                "SETTING_NOTICE_PAYMENT_CONTENT_FILTER",
                "000", String.class);

        // The ids come from the last successful login and are -1 if none was stored. The token is
        // already known to be non-empty at this point.
        final Call<BaseResult> call = ApiClient.createService(ApiEndpoints.NotifyService.class).notifyApp(
                action,
                allowNotifyCode,
                token,
                cloudPushService.getDeviceId(),
                getLastAccount(),
                storeId,
                merchantId,
                storeAdminId,
                "Android");

        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                if (response.body() == null) {
                    callback.onError(102, "System error. Please try again.");
                    return;
                }

                if (TextUtils.isEmpty(response.body().getRet_code())) {
                    callback.onError(103, "System error. Please try again.");
                    return;
                }

                String code = response.body().getRet_code();
                // A non-empty ret_code is matched exactly. For example, "000200" yields 101 and
                // the server message is dropped, while "000300" yields 103 with ret_msg.
                switch (code) {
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

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                callback.onError(104, "changePushStatus failed, please check your network.");
                t.printStackTrace();
                Logger.error(t.getMessage());
            }
        });
    }

}
