/*
 * Loads a transaction report for a date range through TransactionReportModel and shows it on a
 * ReportView. Before any request it uses AuthPresenter's isTokenValid and logs out when that check
 * fails. The model's timezone setting decides the offset sent with the request: "TIMEZONE_LOCAL"
 * sends the device's current offset, and any other value sends 0.
 */
package com.brisalia.alipaycheckout.presenter;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.bean.ReportBean;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.model.TransactionReportModel;
import com.brisalia.alipaycheckout.util.DateFormatter;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.NetworkUtils;
import com.brisalia.alipaycheckout.util.ToastUtil;
import com.brisalia.alipaycheckout.view.ReportView;

import java.util.Date;

public class ReportPresenter extends AuthPresenter<TransactionReportModel, ReportView> {

    @Override
    public void onAttached() {
    }

    public void loadTransactionReport(String fromDate, String toDate) {
        if (view != null) {
            view.showLoading();
            // With no network the page closes instead of showing an error.
            if (view.getContext() != null && !NetworkUtils.isNetworkAvailable(view.getContext())) {
                ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
                view.finishPage();
                return;
            }
        }
        // The token check runs even when no view is attached, while the network check needs a
        // view.
        if (!isTokenValid()) {
            Logger.e("getTransactionDetail 时 token 失效，重新登录");
            SessionManager.getInstance().logout();
            return;
        } else {
            // equals is called on the model's value directly, so getTimezone must not return null
            // here.
            String timeZone = model.getTimezone();
            int offset = 0;
            if (timeZone.equals("TIMEZONE_LOCAL")) {
                Date localDate = new Date();
                // The offset is taken for the current moment, not for fromDate or toDate, so a
                // range across a daylight-saving change uses a single offset.
                offset = DateFormatter.getTimezoneOffset(localDate);
            }
            model.getTransactionReport(fromDate, toDate, offset, new ResultCallback<ReportBean>() {
                @Override
                public void onError(int errorCode, String message) {
                    if (TextUtils.isEmpty(message)) {
                        message = "load transaction report error.";
                    }
                    // Error codes 100 and 101 log out. Other errors show a message, which the
                    // view shows in place of the loading indicator.
                    if (errorCode == 100 || errorCode == 101) {
                        SessionManager.getInstance().logout();
                    } else {
                        if (view != null) {
                            view.showMessage(message);
                        }
                    }
                }

                @Override
                public void onSuccess(ReportBean response) {
                    if (view != null) {
                        // The report is handed to the view before the loading indicator is hidden.
                        view.showReport(response);
                        view.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Passes through the account name the model stored last.
     */
    public String getLastAccount() {
        return model.getLastAccount();
    }
}
