/*
 * Runs a two-step password change. Step 1 sends a password to the model and step 2 sends a
 * password with a pwdToken, each showing the returned ChangePasswordResult. Both steps guard in
 * the same order: show loading, then stop on no network (toast, hide progress, finish the page),
 * then stop on a missing token (session-expired dialog), and only then call the model. Error codes
 * 100 and 101 open the session-expired dialog, and any other code shows the message.
 */
package com.brisalia.alipaycheckout.presenter;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.bean.ChangePasswordResult;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.model.ChangePasswordModel;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.NetworkUtils;
import com.brisalia.alipaycheckout.util.ToastUtil;
import com.brisalia.alipaycheckout.view.ChangePasswordView;

public class PasswordPresenter extends AuthPresenter<ChangePasswordModel, ChangePasswordView> {

    @Override
    public void onAttached() {

    }

    @Override
    public String getLastAccount() {
        return model.getLastAccount();
    }

    public void changePasswordStep1(String password) {
        // Loading is shown before the checks, so every early return below must hide the progress
        // again.
        view.showLoading();
        //无网络
        if (null != view.getContext() && !NetworkUtils.isNetworkAvailable(view.getContext())) {
            // The network check runs only when the view has a context. Without one the request
            // still goes ahead.
            ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
            view.hideProgress();
            view.finishPage();
            return;
        }
        //未登录
        if (!isTokenValid()){
            Logger.error("changePasswordStep1 时 token 失效，重新登录");
            view.hideProgress();
            SessionManager.getInstance().showSessionExpiredDialog();
            return;
        }

        model.changePasswordStep1(password, new ResultCallback<ChangePasswordResult>() {
            @Override
            public void onError(int code, String message) {
                view.hideProgress();
                // An empty server message is replaced, so the user never sees a blank message.
                if (TextUtils.isEmpty(message)){
                    message = "Change password error, please retry.";
                }
                // 100 and 101 are the codes for a missing token or a server login demand. Those go
                // to the session dialog instead of a message.
                if (code != 100 && code != 101){
                    view.showMessage(message);
                }else {//token失效：重新登录
                    SessionManager.getInstance().showSessionExpiredDialog();
                }
            }

            @Override//连接成功
            public void onSuccess(ChangePasswordResult data) {

                view.hideProgress();
                // A success with a null result is reported as a message rather than passed to the
                // view.
                if (null != data) {
                    view.showChangePassword(data);
                } else {
                    view.showMessage("ChangePasswordResult is null");
                }
            }
        });
    }


    /**
     * The model takes the arguments the other way round: the pwdToken from step 1 first, then the
     * new password.
     */
    public void changePasswordStep2(String password, String pwdToken) {
        // Same guard order as step 1: loading, then the network check, then the token check.
        view.showLoading();
        if (null != view.getContext() && !NetworkUtils.isNetworkAvailable(view.getContext())) {
            ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
            view.hideProgress();
            view.finishPage();
            return;
        }
        if (!isTokenValid()){
            Logger.error("changePasswordStep2 时 token 失效，重新登录");
            view.hideProgress();
            SessionManager.getInstance().showSessionExpiredDialog();
            return;
        }
        //继续输入密码完成重置
        model.changePasswordStep2(pwdToken, password, new ResultCallback<ChangePasswordResult>() {
            @Override
            public void onError(int code, String message) {
                view.hideProgress();
                if (TextUtils.isEmpty(message)){
                    message = "Change password failed, please retry.";
                }
                // Codes 100 and 101 open the session dialog, and any other failure shows the
                // message, defaulting to a retry text.
                if (code != 100 && code != 101){
                    view.showMessage(message);
                }else {
                    SessionManager.getInstance().showSessionExpiredDialog();
                }
            }

            @Override
            public void onSuccess(ChangePasswordResult data) {
                view.hideProgress();
                if (null != data) {
                    view.showChangePassword(data);
                } else {
                    view.showMessage("ChangePasswordResult is null");
                }
            }
        });


    }


}
