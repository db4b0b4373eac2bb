/*
 * Presenter for the login screen. loadData checks the network, stores the remember-me choice,
 * encrypts the password with a fixed prefix and asks UserModel to log in through the shared
 * callback. A successful login starts a settings sync with the action "Binding" and then shows
 * success. Any error text is shown on the view. Most methods check view for null, because the view
 * can be detached while a request is in flight.
 */
package com.brisalia.alipaycheckout.presenter;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.base.BasePresenter;
import com.brisalia.alipaycheckout.bean.BaseResult;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.listener.SimpleCallback;
import com.brisalia.alipaycheckout.model.UserModel;
import com.brisalia.alipaycheckout.util.EncryptUtil;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.NetworkUtils;
import com.brisalia.alipaycheckout.util.ToastUtil;
import com.brisalia.alipaycheckout.view.LoginView;

public class BindPresenter extends BasePresenter<UserModel, LoginView> {

    /**
     * The one callback for every login call. onSuccess checks view before bindPush because
     * bindPush dereferences view without checking.
     */
    SimpleCallback callback = new SimpleCallback() {
        @Override
        public void onError(String error) {
            if (view != null) {
                view.hideLoading();
                view.showMessage(error);
            }
        }

        @Override
        public void onSuccess() {
            if (view != null) {
                // The sync is started but not awaited; loading is hidden and success shown at
                // once.
                bindPush("Binding");
                view.hideLoading();
                view.showSuccess();
            }
        }
    };

    @Override
    public void onAttached(){
        // The last account is shown only when keep-login is stored as true.
        if(isKeepLoginState()) {
            view.showLastAccount(getLastAccount());
        }
    }
    public void loadData(boolean rememberMe) {
        if (view != null) {
            // When the context is null, the network check is skipped and the login is attempted
            // anyway.
            if (view.getContext() != null && !NetworkUtils.isNetworkAvailable(view.getContext())){
                ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
                view.showMessage(view.getContext().getString(R.string.no_network));
                view.hideLoading();
            } else {
                view.showLoading();
                model.setKeepLoginState(rememberMe);
                // The fixed prefix is concatenated before encryption, so changing it changes every
                // encrypted value sent.
                String encryptedPassword = EncryptUtil.encrypt("YOUR_SALT" + view.getPassword());
                model.login(view.getStoreIdText(), view.getUserName(), encryptedPassword, callback);
            }
        }
    }
    /**
     * When offline, this only logs and never retries. For an online sync, error codes 100 and 101
     * clear the session, while any other error and any success leave state unchanged.
     */
    public void bindPush(String action) {
        if(view.getContext() != null && !NetworkUtils.isNetworkAvailable(view.getContext())) {
            Logger.error(view.getContext().getString(R.string.no_network));
        } else {
            model.syncSettings(action, new ResultCallback<BaseResult>() {
                @Override
                public void onError(int errCode, String errMsg) {
                    if (!TextUtils.isEmpty(errMsg)){

                    }
                    if (errCode == 100 || errCode == 101) {
                        SessionManager.getInstance().clearSession();
                    }
                }

                @Override
                public void onSuccess(BaseResult result) {

                }
            });
        }
    }
    public String getLastAccount(){
        return model.getLastAccount();
    }
    public boolean isKeepLoginState(){
        return model.isKeepLoginState();
    }
}
