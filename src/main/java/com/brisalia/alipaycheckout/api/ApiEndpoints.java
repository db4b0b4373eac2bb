/*
 * Holds the server base URL and the Retrofit service interfaces for the checkout backend. Each
 * method describes one HTTP request and returns a Call that does nothing until executed, then
 * deserializes the reply into a bean. Most calls for a signed-in store send storeId, merchantId,
 * storeAdminId and token as form fields, while the transaction number often travels in the query
 * string even on POST. Every POST is @FormUrlEncoded, which Retrofit accepts only when the method
 * has at least one @Field. Int and double arguments are sent as their decimal text.
 */
package com.brisalia.alipaycheckout.api;

import com.brisalia.alipaycheckout.bean.BaseResult;
import com.brisalia.alipaycheckout.bean.ChangePasswordResult;
import com.brisalia.alipaycheckout.bean.LoginResult;
import com.brisalia.alipaycheckout.bean.LoginState;
import com.brisalia.alipaycheckout.bean.NetIPResult;
import com.brisalia.alipaycheckout.bean.RefundTransaction;
import com.brisalia.alipaycheckout.bean.RefundTransactionList;
import com.brisalia.alipaycheckout.bean.ReportBean;
import com.brisalia.alipaycheckout.bean.ReverseTransaction;
import com.brisalia.alipaycheckout.bean.SearchTransactionList;
import com.brisalia.alipaycheckout.bean.StoreResult;
import com.brisalia.alipaycheckout.bean.Transaction;
import com.brisalia.alipaycheckout.bean.TransactionAddRefNoBean;
import com.brisalia.alipaycheckout.bean.TransactionDetail;
import com.brisalia.alipaycheckout.bean.TransactionList;
import com.brisalia.alipaycheckout.bean.UpdateResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * API endpoint URLs.
 */
public class ApiEndpoints {
    /**
     * Not final, so it can be reassigned; Retrofit requires the trailing slash so that relative
     * paths such as appLogin resolve under it.
     */
    public static String baseUrl = "https://mapi.payments.example/";

    public interface NetworkService {
        /**
         * The only GET here; deviceId goes in the query string, and Retrofit leaves a null value
         * out of the URL.
         */
        @GET("network/getIp")
        Call<NetIPResult> getIp(@Query("deviceId") String deviceId);
    }

    public interface NotifyService {
        /**
         * Sends action and status alongside the full store identity, token, pushDeviceId and
         * deviceType, all as form fields.
         */
        @FormUrlEncoded
        @POST("app-notify")
        Call<BaseResult> notifyApp(@Field("action") String action, @Field("status") String status,
                @Field("token") String token, @Field("pushDeviceId") String pushDeviceId,
                @Field("accountNo") String accountNo, @Field("storeId") int storeId,
                @Field("merchantId") int merchantId, @Field("storeAdminId") int storeAdminId,
                @Field("deviceType") String deviceType);
    }

    public interface SignupService {
        /**
         * Sends only the email, with no store identity or token.
         */
        @FormUrlEncoded
        @POST("signupInfo/checkEmail")
        Call<BaseResult> checkEmail(@Field("email") String email);

        /**
         * type is sent as decimal text and the other fields as given; no identity or token is
         * sent.
         */
        @FormUrlEncoded
        @POST("signupInfo/add")
        Call<BaseResult> addSignupInfo(@Field("fullName") String fullName, @Field("email") String email,
                @Field("phone") String phone, @Field("position") String position,
                @Field("company") String company, @Field("type") int type,
                @Field("comments") String comments);
    }

    public interface ReportService {
        /**
         * The date range and diff_hour go in the query string while identity and token go in the
         * form body; the date strings are sent exactly as the caller formats them.
         */
        @FormUrlEncoded
        @POST("appTransaction/stats")
        Call<ReportBean> getStats(@Query("startDate") String startDate, @Query("endDate") String endDate,
                @Query("diff_hour") int diffHour, @Field("storeId") int storeId,
                @Field("merchantId") int merchantId, @Field("storeAdminId") int storeAdminId,
                @Field("token") String token);
    }

    public interface PasswordService {
        /**
         * Step 1 sends the account number and a password; step 2 adds a pwdToken field next to the
         * password. Both steps also send the full identity and token.
         */
        @FormUrlEncoded
        @POST("appStoreAdmin/changePwd_step1")
        Call<ChangePasswordResult> changePasswordStep1(@Field("accountNo") String accountNo,
                @Field("password") String password, @Field("storeId") int storeId,
                @Field("merchantId") int merchantId, @Field("storeAdminId") int storeAdminId,
                @Field("token") String token);

        @FormUrlEncoded
        @POST("appStoreAdmin/changePwd_step2")
        Call<ChangePasswordResult> changePasswordStep2(@Field("accountNo") String accountNo,
                @Field("pwdToken") String pwdToken, @Field("password") String password,
                @Field("storeId") int storeId, @Field("merchantId") int merchantId,
                @Field("storeAdminId") int storeAdminId, @Field("token") String token);
    }

    public interface UpdateService {
        /**
         * Takes only the channel number, with no identity or token.
         */
        @FormUrlEncoded
        @POST("appEdition/getLatestEdition")
        Call<UpdateResult> getLatestEdition(@Field("channel") int channel);
    }

    public interface RefNoService {
        /**
         * refNo goes in the body while transactionNo names the transaction in the query string.
         */
        @FormUrlEncoded
        @POST("appTransaction/addRefNo")
        Call<TransactionAddRefNoBean> addRefNo(@Field("refNo") String refNo,
                @Query("transactionNo") String transactionNo, @Field("storeId") int storeId,
                @Field("merchantId") int merchantId, @Field("storeAdminId") int storeAdminId,
                @Field("token") String token);
    }

    public interface RefundService {
        /**
         * refundAmount is a double turned into text by String.valueOf, so 12.5 is sent as 12.5 and
         * 10 as 10.0; the refunding admin account and password travel as form fields.
         */
        @FormUrlEncoded
        @POST("appTransaction/refund")
        Call<RefundTransaction> refund(@Field("refundAmount") double refundAmount,
                @Query("transactionNo") String transactionNo, @Field("refundAdmAccId") String refundAdmAccId,
                @Field("refundPassword") String refundPassword, @Field("storeId") int storeId,
                @Field("merchantId") int merchantId, @Field("storeAdminId") int storeAdminId,
                @Field("token") String token);
    }

    public interface TransactionService {
        /**
         * All money fields are doubles sent as decimal text, and transactionCurrency is sent as an
         * int.
         */
        @FormUrlEncoded
        @POST("appTransaction/add")
        Call<Transaction> add(@Field("amount") double amount, @Field("tip") double tip, @Field("tax") double tax,
                @Field("taxRemovedAmount") double taxRemovedAmount, @Field("convenientFee") double convenientFee,
                @Field("convenientFeeRemovedAmount") double convenientFeeRemovedAmount,
                @Field("storeId") int storeId, @Field("merchantId") int merchantId,
                @Field("transactionCurrency") int transactionCurrency, @Field("storeAdminId") int storeAdminId,
                @Field("token") String token);

        /**
         * Unlike the other transaction calls, reverse sends transactionNo as a form field rather
         * than in the query string or path.
         */
        @FormUrlEncoded
        @POST("appTransaction/reverse")
        Call<ReverseTransaction> reverse(@Field("token") String token, @Field("merchantId") int merchantId,
                @Field("storeId") int storeId, @Field("storeAdminId") int storeAdminId,
                @Field("transactionNo") String transactionNo);

        /**
         * transactionNo fills the {transactionNo} path segment and Retrofit URL-encodes it; a null
         * value there makes Retrofit throw when the request is built.
         */
        @FormUrlEncoded
        @POST("appTransaction/{transactionNo}/query-transaction")
        Call<Transaction> queryTransaction(@Path("transactionNo") String transactionNo,
                @Field("token") String token, @Field("merchantId") int merchantId,
                @Field("storeId") int storeId, @Field("storeAdminId") int storeAdminId);

        /**
         * paymentBarcode and vendor are form fields, and transactionNo is in the query string.
         */
        @FormUrlEncoded
        @POST("appTransaction/pay")
        Call<Transaction> pay(@Query("transactionNo") String transactionNo,
                @Field("paymentBarcode") String paymentBarcode, @Field("vendor") String vendor,
                @Field("storeId") int storeId, @Field("merchantId") int merchantId,
                @Field("storeAdminId") int storeAdminId, @Field("token") String token);
    }

    public interface TransactionDetailService {
        /**
         * Same shape as the other transaction calls: transactionNo in the query string, identity
         * and token in the body.
         */
        @FormUrlEncoded
        @POST("appTransaction/detail")
        Call<TransactionDetail> getDetail(@Query("transactionNo") String transactionNo,
                @Field("storeId") int storeId, @Field("merchantId") int merchantId,
                @Field("storeAdminId") int storeAdminId, @Field("token") String token);
    }

    public interface RefundListService {
        /**
         * Looks up refunds by originalTransactionNo in the query string.
         */
        @FormUrlEncoded
        @POST("appTransaction/refundList")
        Call<RefundTransactionList> getRefundList(@Query("originalTransactionNo") String originalTransactionNo,
                @Field("storeId") int storeId, @Field("merchantId") int merchantId,
                @Field("storeAdminId") int storeAdminId, @Field("token") String token);
    }

    public interface SearchTransactionService {
        @FormUrlEncoded
        @POST("appTransaction/list")
        Call<SearchTransactionList> search(@Query("transactionNo") String transactionNo,
                @Query("refundStatus") Integer refundStatus, @Query("page") int page, @Query("size") int size,
                @Field("storeId") int storeId, @Field("merchantId") int merchantId,
                @Field("storeAdminId") int storeAdminId, @Field("token") String token);
    }

    public interface TransactionListService {
        /**
         * page and size are primitives, so they are always present in the query string.
         */
        @FormUrlEncoded
        @POST("appTransaction/list")
        Call<TransactionList> getList(@Query("page") int page, @Query("size") int size,
                @Field("storeId") int storeId, @Field("merchantId") int merchantId,
                @Field("storeAdminId") int storeAdminId, @Field("token") String token);
    }

    public interface StoreService {
        /**
         * refresh needs the full identity and token, while check needs only a storeNo.
         */
        @FormUrlEncoded
        @POST("appStore/refresh")
        Call<StoreResult> refresh(@Field("storeId") int storeId, @Field("merchantId") int merchantId,
                @Field("storeAdminId") int storeAdminId, @Field("token") String token);

        @FormUrlEncoded
        @POST("appStore/check")
        Call<StoreResult> check(@Field("storeNo") String storeNo);
    }

    public interface LoginService {
        /**
         * Sends the stored identity and token and returns a LoginState.
         */
        @FormUrlEncoded
        @POST("appLogin/isLoginCheck")
        Call<LoginState> checkLoginState(@Field("storeId") int storeId, @Field("merchantId") int merchantId,
                @Field("storeAdminId") int storeAdminId, @Field("token") String token);

        /**
         * Sends username and password with pushDeviceId and deviceType, and no identity or token.
         */
        @FormUrlEncoded
        @POST("appLogin")
        Call<LoginResult> login(@Field("username") String username, @Field("password") String password,
                @Field("pushDeviceId") String pushDeviceId, @Field("deviceType") String deviceType);
    }
}
