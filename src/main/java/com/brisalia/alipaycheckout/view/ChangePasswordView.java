/*
 * View that shows a ChangePasswordResult and adds hideProgress to ProgressView's loading and
 * dialog calls.
 */
package com.brisalia.alipaycheckout.view;

import com.brisalia.alipaycheckout.bean.ChangePasswordResult;

public interface ChangePasswordView extends ProgressView {

    void showChangePassword(ChangePasswordResult result);

    void hideProgress();

}
