package com.brisalia.alipaycheckout.ui;

import android.content.Intent;
import android.os.Bundle;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseActivity;
import com.brisalia.alipaycheckout.model.PreferencesModel;
import com.brisalia.alipaycheckout.presenter.AuthPresenter;
import com.brisalia.alipaycheckout.ui.home.HomeActivity;
import com.brisalia.alipaycheckout.ui.login.LoginActivity;
import com.brisalia.alipaycheckout.view.ProgressView;

/**
 * The launcher, and where logout and exit return to: with a stored access token it opens Home,
 * without one the login screens.
 */
public class SplashActivity extends CoreBaseActivity<AuthPresenter, PreferencesModel> implements ProgressView {

  @Override
  public int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    startActivity(new Intent(this, presenter.isTokenValid() ? HomeActivity.class : LoginActivity.class));
    finish();
  }
}
