/*
 * Collects an account id and password for the store chosen on the previous screen and hands the
 * login to BindPresenter. The store id arrives in the STORE_ID argument and is shown in tvStoreId.
 * The keep-signed checkbox feeds keepLogin, which is passed to presenter.loadData once Sign in
 * passes the empty-field checks. The presenter reads the form through the LoginView getters and
 * reports back via showLoading, hideLoading, showError, showLastAccount and showSuccess. Success is
 * forwarded to the host activity when it implements LoginUserCallback.
 */
package com.brisalia.alipaycheckout.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.model.UserModel;
import com.brisalia.alipaycheckout.presenter.BindPresenter;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.view.LoginView;

/**
 * 用户登陆界面
 *
 */
public class LoginUserFragment extends CoreBaseFragment<BindPresenter, UserModel>
        implements View.OnClickListener, LoginView {

    @BindView(R.id.check_keep_signed)
    CheckBox checkKeepSigned;
    @BindView(R.id.tv_store_id)
    TextView tvStoreId;
    @BindView(R.id.tv_change_store_id)
    TextView tvChangeStoreId;
    @BindView(R.id.editText_account_id)
    EditText editTextAccountId;
    @BindView(R.id.editText_account_password)
    EditText editTextAccountPassword;
    @BindView(R.id.tv_login_user_error)
    TextView tvLoginUserError;
    ProgressDialog progressDialog;
    @BindView(R.id.bt_user_sign)
    Button btUserSign;
    /**
     * Mirrors the checkbox; only the listener in bindKeepLoginCheck writes it, and attemptLogin
     * reads it.
     */
    private boolean keepLogin = false;
    private String storeId = "";
    /**
     * Null unless the host context implements LoginUserCallback, as set in onAttach.
     */
    protected LoginUserCallback storeChangeListener;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_user;
    }

    @Override
    public void initView(View v, @Nullable Bundle savedInstanceState) {
        // 保持登陆的 复选按钮
        bindKeepLoginCheck(v);
    }

    private void bindKeepLoginCheck(View v) {
        CheckBox boxKeep = v.findViewById(R.id.check_keep_signed);
        boxKeep.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton,
                                                 boolean checked) {
                        Logger.info("LoginUserFragment isKeepLogin " + checked);
                        LoginUserFragment.this.keepLogin = checked;
                    }
                });
    }

    @Override
    public void initData() {
        // Expects an argument Bundle; a missing or empty STORE_ID only shows a toast, and the
        // label is still written, e.g. the store_id string followed by a space and nothing else.
        storeId = getArguments().getString("STORE_ID", "");
        if (TextUtils.isEmpty(storeId)) {
            showToast("please back, input your storeID");
        }
        tvStoreId.setText(getString(R.string.store_id)+ " " + storeId);

        // setChecked fires the listener from bindKeepLoginCheck when that listener is registered,
        // which is how a saved keep-login choice turns keepLogin on; without it the box is left as
        // it is.
        boolean keepLoginState = presenter.isKeepLoginState();
        if (keepLoginState) {
            checkKeepSigned.setChecked(keepLoginState);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginUserCallback) {
            this.storeChangeListener = (LoginUserCallback) context;

        }
    }

    @Override
    protected FragmentAnimator createAnimator() {
        FragmentAnimator fragmentAnimator = hostActivity.getFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    public static LoginUserFragment newInstance() {
        return new LoginUserFragment();
    }


    @Override
    public void showError(String message) {
        tvLoginUserError.setText(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }


    @OnClick({R.id.tv_change_store_id, R.id.bt_user_sign})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both ids reach this switch through the @OnClick binding; the change-store link
            // simply pops back to the store screen.
            case R.id.tv_change_store_id:
                pop();
                break;
            case R.id.bt_user_sign:
                attemptLogin();
                break;
            default:
                break;
        }
    }

    private void attemptLogin() {
        // Checks run in order and stop at the first empty field, so only one message is shown; the
        // account and password fields also get an inline error.
        if (TextUtils.isEmpty(storeId)) {
            showError("please back, input your StoreID.");
            return;
        } else if (TextUtils.isEmpty(editTextAccountId.getText())) {
            showError(getString(R.string.please_input_account_id));
            editTextAccountId.setError(getString(R.string.please_input_account_id));
            return;
        } else if (TextUtils.isEmpty(editTextAccountPassword.getText())) {
            showError(getString(R.string.please_input_password));
            editTextAccountPassword.setError(getString(R.string.please_input_password));
            return;
        }

        // userId stays "none" when there is no presenter; otherwise it is the last account read
        // before loadData is called.
        String userId= "none";
        if (presenter != null) {
            userId = presenter.getLastAccount();
            presenter.loadData(keepLogin);
        }
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Login")
                .setAction("Login User")
                .setLabel(userId)
                .build());
    }

    @Override
    public String getPassword() {
        return editTextAccountPassword.getText().toString();
    }

    @Override
    public String getUserName() {
        return editTextAccountId.getText().toString();
    }

    @Override
    public String getStoreIdText() {
        // Returns the whole label text, so it includes the store_id string and the space before
        // the id, not the bare id.
        return tvStoreId.getText().toString();
    }

    @Override
    public void showLastAccount(String account) {
        // An empty or null account leaves the account field unchanged.
        if (!TextUtils.isEmpty(account)) {
            editTextAccountId.setText(account);
        }
    }

    @Override
    public void showLoading() {
        // Built once on demand and reused; the isShowing check keeps repeated calls from showing
        // it twice.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            // Dropped after dismissal so the next showLoading builds a new dialog; calling
            // hideLoading when no dialog exists does nothing.
            progressDialog = null;
        }
    }

    @Override
    public void showSuccess() {
         // Without a LoginUserCallback host the success result goes no further.
         if (storeChangeListener != null) {
             storeChangeListener.onStoreChange();
         }
    }

    public interface LoginUserCallback {
        void onStoreChange();
    }

}
