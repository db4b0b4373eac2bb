/*
 * Loads one transaction's details by id and shows them. Unlike the other presenters, an expired
 * session logs the user out through SessionManager instead of showing a dialog. This happens when
 * no token is stored before the request, and when error code 100 or 101 comes back. Other errors
 * show the message.
 */
package com.brisalia.alipaycheckout.presenter;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.bean.TransactionDetailBean;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.model.TransactionDetailModel;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.NetworkUtils;
import com.brisalia.alipaycheckout.util.ToastUtil;
import com.brisalia.alipaycheckout.view.TransactionDetailView;

public class TransactionDetailPresenter extends AuthPresenter<TransactionDetailModel, TransactionDetailView> {

    @Override
    public void onAttached() {
    }

    public void loadTransactionDetail(String transactionId) {
        if (view != null) {
            view.showLoading();
            // No network shows a toast and finishes the page before any request.
            if (view.getContext() != null && !NetworkUtils.isNetworkAvailable(view.getContext())) {
                ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
                view.finishPage();
                return;
            }
            // A missing token triggers an immediate logout rather than the session-expired dialog
            // used elsewhere.
            if (!isTokenValid()) {
                Logger.e("getTransactionDetail 时 token 失效，重新登录");
                SessionManager.getInstance().logout();
                return;
            }
        }
        model.getTransactionDetail(transactionId, new ResultCallback<TransactionDetailBean>() {
            @Override
            public void onError(int errorCode, String message) {
                if (TextUtils.isEmpty(message)) {
                    message = "load transaction detail error.";
                }
                // Codes 100 and 101 log out and return before the view check, so logout happens
                // even with no view attached.
                if (errorCode == 100 || errorCode == 101) {
                    SessionManager.getInstance().logout();
                    return;
                }
                // Other errors only show the message and leave the loading indicator as it is.
                if (view != null) {
                    view.showMessage(message);
                }
            }

            @Override
            public void onSuccess(TransactionDetailBean response) {
                if (view != null) {
                    // The details are shown first, and then loading is hidden, only while a view
                    // is attached.
                    view.showTransactionDetail(response);
                    view.hideLoading();
                }
            }
        });
    }

    /**
     * The last account taken from the model, the label of the analytics events.
     */
    public String getLastAccount() {
        return model.getLastAccount();
    }
}
