/*
 * Screen contract for login: its caller reads the entered user name, password and store id, and
 * drives the loading, last-account and success displays.
 */
package com.brisalia.alipaycheckout.view;

public interface LoginView extends com.brisalia.alipaycheckout.base.MessageView {

    String getPassword();

    String getUserName();

    String getStoreIdText();

    void showLoading();

    void hideLoading();

    void showLastAccount(String account);

    void showSuccess();
}
