/*
 * Second step of a password change: the user types a new password twice, and the presenter's
 * second step is called with it and the token passed on by ChangePasswordFragment. initData reads
 * the token from the "PWD_TOKEN" argument. An empty token blocks submission and shows a time-out
 * message. Local checks require each field to be non-empty and 6 to 20 characters long, and the
 * two fields to match; only the first failing check reports. On a result, or when back is pressed,
 * the fragment returns to SettingMeFragment through popTo.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.bean.ChangePasswordResult;
import com.brisalia.alipaycheckout.model.ChangePasswordModel;
import com.brisalia.alipaycheckout.presenter.PasswordPresenter;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.view.ChangePasswordView;

/**
 * 输入新密码
 */
public class EnterNewPasswordFragment extends CoreBaseFragment<PasswordPresenter, ChangePasswordModel> implements View.OnClickListener, ChangePasswordView {

    ProgressDialog progressDialog;
    private Toolbar toolbar;
    private EditText confirmPasswordView;
    private EditText newPasswordView;
    private TextView errorInfoView;
    /**
     * Starts empty, so if no token is ever read, submitting shows the time-out message.
     */
    private String pwdToken = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_enter_new_password;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        initToolbar(toolbar);
        newPasswordView = view.findViewById(R.id.et_new_password);
        confirmPasswordView = view.findViewById(R.id.et_confirm_password);
        view.findViewById(R.id.bt_reset_password).setOnClickListener(this);
        errorInfoView = view.findViewById(R.id.tv_error_info);
    }

    @Override
    public void initData() {
        // Defaults to "" when the key is absent, and onClick answers that with the time-out
        // message.
        pwdToken = getArguments().getString("PWD_TOKEN","");
    }

    @Override
    protected FragmentAnimator createAnimator() {
        FragmentAnimator fragmentAnimator = hostActivity.getFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Override
    public boolean onBackPressedSupport() {
        //hide keyboard
        InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(confirmPasswordView.getWindowToken(), 0);
        }

        // Back goes to SettingMeFragment through popTo rather than a single pop. Returning true
        // marks the event as handled.
        popTo(SettingMeFragment.class, false);
        return true;
    }

    public static EnterNewPasswordFragment newInstance() {
        return new EnterNewPasswordFragment();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_reset_password:
                InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(confirmPasswordView.getWindowToken(), 0);
                }
                // The token is checked before the fields, so without a token no field errors
                // appear.
                if (TextUtils.isEmpty(pwdToken)) {
                    errorInfoView.setText(getString(R.string.change_password_time_out));
                } else {
                    if (isNewPasswordValid()) {
                        // Only the confirmation text is sent, because isNewPasswordValid has
                        // already shown it equals the new password.
                        presenter.changePasswordStep2(confirmPasswordView.getText().toString(), pwdToken);
                    }
                }
                break;
        }
    }

    /**
     * 判断密码是否输入正确
     */
    private boolean isNewPasswordValid() {
        // Checks run in order and stop at the first failure. For example, a new password of "abc"
        // (3 characters) shows the length notice, and the confirmation is never examined. "abcdef"
        // against "abcdeg" passes both length checks at 6 and ends at the mismatch message.
        boolean isValid = false;
        if (newPasswordView.getText() == null || TextUtils.isEmpty(newPasswordView.getText().toString())) {
            newPasswordView.setError(getString(R.string.password_empty));
            errorInfoView.setText(getString(R.string.password_empty));
        } else if (newPasswordView.getText().toString().length() < 6 || newPasswordView.getText().toString().length() > 20) {
            newPasswordView.setError(getString(R.string.password_length_notice));
            errorInfoView.setText(getString(R.string.password_length_notice));
        } else if (confirmPasswordView.getText() == null || TextUtils.isEmpty(confirmPasswordView.getText().toString())) {
            confirmPasswordView.setError(getString(R.string.password_empty));
            errorInfoView.setText(getString(R.string.password_empty));
        } else if (confirmPasswordView.getText().toString().length() < 6 || confirmPasswordView.getText().toString().length() > 20) {
            confirmPasswordView.setError(getString(R.string.password_length_notice));
            errorInfoView.setText(getString(R.string.password_length_notice));
        } else if (!newPasswordView.getText().toString().equals(confirmPasswordView.getText().toString())) {
            // A mismatch sets only the shared error text, not an error on either field.
            errorInfoView.setText(getString(R.string.password_not_match));
        } else {
            isValid = true;
        }
        return isValid;
    }


    @Override
    public void showMessage(String message) {
        // The message is logged and replaces the previous inline error.
        Logger.error(message);
        errorInfoView.setText(message);
    }

    @Override
    public void showLoading() {
        // One non-cancellable dialog is built per loading cycle and reused while it exists; only
        // hideProgress removes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getString(R.string.please_wait));
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void finishPage() {
        errorInfoView.setText(getString(R.string.no_network));
    }

    @Override
    public void hideProgress() {
        // The field is cleared after closing, so the next showLoading builds a new dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void showChangePassword(ChangePasswordResult bean) {
        // The result is not inspected; every call here returns to SettingMeFragment.
        popTo(SettingMeFragment.class, false);
    }
}
