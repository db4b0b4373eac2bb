/*
 * Presenter for the home screen that has no attach work and only reads the last logged-in account
 * name from the model.
 */
package com.brisalia.alipaycheckout.presenter;

import com.brisalia.alipaycheckout.base.BasePresenter;
import com.brisalia.alipaycheckout.model.PreferencesModel;
import com.brisalia.alipaycheckout.view.ProgressView;

public class HomePresenter extends BasePresenter<PreferencesModel, ProgressView> {

    @Override
    public void onAttached() {

    }

    public String getLastAccount() {
        return model.getLastAccount();
    }
}
