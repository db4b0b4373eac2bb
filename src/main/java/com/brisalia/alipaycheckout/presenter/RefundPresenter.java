/*
 * Sends a refund of a given amount for a transaction, authorised by an admin account and password,
 * and shows the returned RefundTransactionBean. The network and token guards run only while a view
 * is attached. Each callback checks the view again, so results for a detached view are dropped.
 * Codes 100 and 101 open the session-expired dialog, and any other code shows the message, with a
 * fallback text if the message is empty.
 */
package com.brisalia.alipaycheckout.presenter;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.bean.RefundTransactionBean;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.model.RefundAmountModel;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.NetworkUtils;
import com.brisalia.alipaycheckout.util.ToastUtil;
import com.brisalia.alipaycheckout.view.RefundDetailView;

public class RefundPresenter extends AuthPresenter<RefundAmountModel, RefundDetailView> {
    @Override
    public void onAttached() {

    }

    @Override
    public String getLastAccount() {
        return model.getLastAccount();
    }

    /**
     * refundAmount is passed through unchanged as a double. No range or sign check happens here.
     */
    public void refund(String transactionNo, String adminAccount, String adminPassword, double refundAmount) {
        // With no view attached, the guards are skipped and the refund request is still sent.
        if (view != null) {
            view.showLoading();
            // No network shows a toast, hides the progress and finishes the page before any
            // request.
            if (view.getContext() != null && !NetworkUtils.isNetworkAvailable(view.getContext())) {
                ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
                view.hideProgress();
                view.finishPage();
                return;
            }
            if (!isTokenValid()) {
                Logger.error("refund 时 token 失效，重新登录");
                view.hideProgress();
                SessionManager.getInstance().showSessionExpiredDialog();
                return;
            }
        }

        // The admin credentials and the amount go straight to the model in the same order they
        // came in.
        model.refundAmount(transactionNo, adminAccount, adminPassword, refundAmount, new ResultCallback<RefundTransactionBean>() {
            @Override
            public void onError(int code, String message) {
                if(view != null) {
                    view.hideProgress();
                    if (TextUtils.isEmpty(message)) {
                        message = "Refund error, please retry.";
                    }
                     // Codes 100 and 101 mean an expired session. Everything else shows the
                     // message, defaulting to "Refund error, please retry."
                     if (code != 100 && code != 101) {
                        view.showMessage(message);
                    }else {
                        SessionManager.getInstance().showSessionExpiredDialog();
                    }
                }
            }

            @Override
            public void onSuccess(RefundTransactionBean data) {
                if(view != null) {
                    view.hideProgress();
                    // A null bean on success is shown as a message instead of a refund result.
                    if (null != data) {
                        view.showRefundResult(data);
                    } else {
                        view.showMessage("RefundTransactionBean is null");
                    }
                }
            }
        });
    }
}
