package com.brisalia.alipaycheckout.view;

public interface LoginView extends com.brisalia.alipaycheckout.base.MessageView {

    String getPassword();

    String getUserName();

    String getConfirmPassword();

    void showLoading();

    void hideLoading();

    void showMessage2(String token);

    void showSuccess();
}
