/*
 * The screen side of sign-up: getters for the typed form fields and an int type, plus loading and
 * success callbacks.
 */
package com.brisalia.alipaycheckout.view;

public interface SignUpView extends com.brisalia.alipaycheckout.base.MessageView {

    String getPosition();

    String getFullName();

    String getCompany();

    String getPhone();

    String getEmail();

    String getComments();

    int getType();

    void showLoading();

    void hideLoading();

    void showSignUpSuccess();

}
