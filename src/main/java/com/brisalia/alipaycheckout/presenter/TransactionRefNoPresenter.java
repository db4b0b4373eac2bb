/*
 * Adds a store reference number to a transaction. addRefNo shows loading, checks the network and
 * the token, then hands the call to the model. The model's callback either passes the result to
 * the view or reports an error. Error codes 100 and 101 open the session-expired dialog, and any
 * other code shows its message.
 */
package com.brisalia.alipaycheckout.presenter;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.bean.TransactionAddRefNoBean;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.model.TransactionRefNoModel;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.NetworkUtils;
import com.brisalia.alipaycheckout.util.ToastUtil;
import com.brisalia.alipaycheckout.view.AddRefNoView;

/**
 * Adds a reference number to a transaction for AddRefNoView, handling network and session
 * failures.
 */
public class TransactionRefNoPresenter extends AuthPresenter<TransactionRefNoModel, AddRefNoView> {

    /**
     * Nothing is loaded when the view attaches; work starts only from addRefNo.
     */
    @Override
    public void onAttached() {

    }

    @Override
    public String getLastAccount() {
        return model.getLastAccount();
    }

    /**
     * Offline, the page is closed. With no token, login is triggered again. Both paths clear the
     * loading state through hideProgress. When the view has no context, the network check is
     * skipped.
     */
    public void addRefNo(String transactionNo, String refNo){
        view.showLoading();
        if (null != view.getContext() && !NetworkUtils.isNetworkAvailable(view.getContext())) {
            ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
            view.finishPage();
            view.hideProgress();
            return;
        }
        if (!isTokenValid()){
            Logger.error("addRefNo 时 token 失效，重新登录");
            SessionManager.getInstance().showSessionExpiredDialog();
            view.hideProgress();
            return;
        }
        // Only this path reaches the server, and the callback below decides between the result and
        // an error.
        model.addTransactionRefNo(transactionNo, refNo, new ResultCallback<TransactionAddRefNoBean>() {
            @Override
            public void onError(int code, String message) {
                view.hideProgress();
                // A null or empty message is replaced by a default text, so showMessage never gets
                // empty text.
                if (TextUtils.isEmpty(message)){
                    message = "load transaction detail error.";
                }
                // For example, code 101 opens the session dialog and drops the message, while code
                // 500 shows it.
                if (code != 100 && code != 101){
                    view.showMessage(message);
                }else {
                    SessionManager.getInstance().showSessionExpiredDialog();
                }
            }

            @Override
            public void onSuccess(TransactionAddRefNoBean data) {
                // Success calls both hideProgress and hideLoading, while the error path calls only
                // hideProgress.
                view.hideProgress();
                view.showAddRefNoResult(data);
                view.hideLoading();
            }
        });
    }



}
