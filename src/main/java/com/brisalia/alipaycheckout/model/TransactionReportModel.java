/*
 * Requests transaction statistics for a date range. The start date is validated, the token and IDs
 * are read through PreferencesModel, and one Retrofit call is enqueued. The reply goes either to
 * onSuccess with the whole ReportBean or to one of the shared error codes.
 */
package com.brisalia.alipaycheckout.model;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.bean.ReportBean;
import com.brisalia.alipaycheckout.http.ApiClient;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.util.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TransactionReportModel extends PreferencesModel {
    /**
     * Get transaction statistics report
     *
     * @param startDate
     * @param endDate
     * @param diffHour
     * @param resultCallback
     */
    public void getTransactionReport(String startDate, String endDate, int diffHour, final ResultCallback<ReportBean> resultCallback) {
        // Only startDate is required, and an empty one gives 106 before any login check. endDate
        // is not checked, and diffHour is passed through as given, zero or negative included.
        if (TextUtils.isEmpty(startDate)) {
            resultCallback.onError(106, "startDate is empty");
            Logger.e("TransactionReportModel startDate is empty.");
        } else {
            String token = getAccessToken();
            int merchantId = getMerchantId();
            int storeId = getStoreId();
            int storeAdminId = getStoreAdminId();
            if (TextUtils.isEmpty(token)) {
                resultCallback.onError(100, "token is empty, need login.");
            } else {
                ApiEndpoints.ReportService reportApi = ApiClient.createService(ApiEndpoints.ReportService.class);
                // Both dates and diffHour come first, then the store, merchant and admin IDs, then
                // the token, matching the endpoint's parameter order.
                Call<ReportBean> reportBeanCall = reportApi.getStats(
                        startDate, endDate, diffHour, storeId, merchantId, storeAdminId, token);
                reportBeanCall.enqueue(new Callback<ReportBean>() {
                    @Override
                    public void onResponse(Call<ReportBean> call, Response<ReportBean> response) {
                        // A reply with no body maps to 102, a blank ret_code to 103, and "000200"
                        // to 101. Any other code maps to 103 and carries the server's ret_msg.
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
                    public void onFailure(Call<ReportBean> call, Throwable t) {
                        // Network or conversion failures give 104. The stack trace is printed
                        // only.
                        resultCallback.onError(104, "TransactionReportModel failed, please check your network.");
                        t.printStackTrace();
                    }
                });
            }
        }
    }
}
