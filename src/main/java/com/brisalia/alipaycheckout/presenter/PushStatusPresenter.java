/*
 * Sends a push status action to the model in the background with no loading UI. Having no network
 * only logs an error, and a missing token or error codes 100 and 101 open the session-expired
 * dialog. Success, and any other error, are ignored.
 */
package com.brisalia.alipaycheckout.presenter;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.bean.BaseResult;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.model.PushStatusModel;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.NetworkUtils;
import com.brisalia.alipaycheckout.view.ProgressView;

public class PushStatusPresenter extends AuthPresenter<PushStatusModel, ProgressView> {

    @Override
    public void onAttached() {

    }

    public void changePushStatus(String action) {

        // Unlike the other presenters, this shows no toast and leaves the page open; the failure
        // is only logged.
        if (null != view.getContext() && !NetworkUtils.isNetworkAvailable(view.getContext())) {
            Logger.error(view.getContext().getString(R.string.no_network));
            return;
        }

        if (!isTokenValid()){
            Logger.error("changePushStatus 时 token 失效，重新登录");
            SessionManager.getInstance().showSessionExpiredDialog();
            return;
        }

        // The result is not shown to the user. Only an expired session triggers any visible
        // reaction.
        model.changePushStatus(action, new ResultCallback<BaseResult>() {
            @Override
            public void onError(int code, String message) {
                if (TextUtils.isEmpty(message)){

                }
                if (code == 100 || code == 101){
                    SessionManager.getInstance().showSessionExpiredDialog();
                }
            }

            @Override
            public void onSuccess(BaseResult data) {

            }
        });
    }
}
