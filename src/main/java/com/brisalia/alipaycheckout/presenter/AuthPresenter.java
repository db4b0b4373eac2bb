/*
 * Base presenter for screens that need a login. It gives subclasses a check for a stored non-empty
 * access token and reads the last account name, both from the model.
 */
package com.brisalia.alipaycheckout.presenter;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.base.BasePresenter;
import com.brisalia.alipaycheckout.model.PreferencesModel;
import com.brisalia.alipaycheckout.view.ProgressView;

public class AuthPresenter<M extends PreferencesModel, V extends ProgressView> extends BasePresenter<M, V>{

    @Override
    public void onAttached() {

    }

    // A stored, non-empty access token counts as logged in.
    public boolean isTokenValid() {
        String token = model.getAccessToken();
        return !TextUtils.isEmpty(token);
    }

    public String getLastAccount() {
        return model.getLastAccount();
    }
}
