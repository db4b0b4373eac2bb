/*
 * First step of a password change: the user enters the current password, and the fragment checks
 * that it is not empty and passes it to the presenter's first step. The presenter answers through
 * the view callbacks. When showChangePassword gets a result carrying a password token, it opens
 * EnterNewPasswordFragment with that token under "PWD_TOKEN" and clears its own input. Errors from
 * local checks and from the presenter share one error text view. While the request is pending, one
 * progress dialog is shown.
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
import com.brisalia.alipaycheckout.support.SupportFragment;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.view.ChangePasswordView;

/**
 * 修改密码
 */
public class ChangePasswordFragment extends CoreBaseFragment<PasswordPresenter, ChangePasswordModel> implements View.OnClickListener, ChangePasswordView {
    /**
     * Created by showLoading and set back to null by hideProgress, so each new loading cycle gets
     * a new dialog.
     */
    ProgressDialog progressDialog;
    private Toolbar toolbar;
    private EditText oldPasswordView;
    private TextView errorInfoView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        initToolbar(toolbar);
        oldPasswordView = view.findViewById(R.id.et_old_password);
        // Tapping the field itself comes to onClick, which resets the error background set after a
        // failed check.
        oldPasswordView.setOnClickListener(this);
        view.findViewById(R.id.bt_next_change_password).setOnClickListener(this);
        errorInfoView = view.findViewById(R.id.tv_error_info);
    }

    @Override
    public void initData() {

    }

    @Override
    protected FragmentAnimator createAnimator() {
        FragmentAnimator fragmentAnimator = hostActivity.getFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    public static SupportFragment newInstance() {
        return new ChangePasswordFragment();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next_change_password:
                //hide keyboard
                InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(oldPasswordView.getWindowToken(), 0);
                }
                if (isPasswordInputValid()) {
                    // Only the old password is sent; the answer arrives later through
                    // showChangePassword or showMessage.
                    presenter.changePasswordStep1(oldPasswordView.getText().toString());
                } else {
                    // The error background stays until the user taps the field again.
                    oldPasswordView.setBackgroundResource(R.drawable.bg_edit_error);
                    showToast(getString(R.string.password_empty));
                    errorInfoView.setText(getString(R.string.password_empty));
                }
                break;
            case R.id.et_old_password:
                oldPasswordView.setBackgroundResource(R.drawable.bg_edit_text);
                break;
        }

    }

    /**
     * 判断密码输入是否正确
     */
    private boolean isPasswordInputValid() {
        // A null text and an empty string both count as invalid; whitespace such as "  " passes,
        // since TextUtils.isEmpty only checks length.
        return oldPasswordView.getText() != null && !TextUtils.isEmpty(oldPasswordView.getText().toString());
    }

    @Override
    public void showMessage(String message) {
        // Each message is logged at error level and replaces any earlier inline error.
        Logger.error(message);
        errorInfoView.setText(message);
    }

    @Override
    public void showLoading() {
        // The dialog is built once and reused; it cannot be cancelled by back or an outside touch,
        // so only hideProgress closes it.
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
        // Does nothing if no dialog exists, so extra calls have no effect.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void showChangePassword(ChangePasswordResult bean) {
        // A null result or an empty token, for example "", does not navigate and shows the generic
        // system-error message instead.
        if (bean != null && !TextUtils.isEmpty(bean.getPwdToken())) {
            EnterNewPasswordFragment newPasswordFragment = EnterNewPasswordFragment.newInstance();
            Bundle bundle = new Bundle();
            // The key must match the one EnterNewPasswordFragment.initData reads.
            bundle.putString("PWD_TOKEN", bean.getPwdToken());
            newPasswordFragment.setArguments(bundle);
            start(newPasswordFragment);
            // The form is cleared once the next step starts, so coming back shows empty fields.
            errorInfoView.setText("");
            oldPasswordView.setText("");
        } else {
            showMessage(getString(R.string.system_error_try_again));
        }
    }
}
