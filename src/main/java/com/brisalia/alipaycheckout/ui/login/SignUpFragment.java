/*
 * Collects a merchant or reseller sign-up request and submits it through
 * MerchantRegisterPresenter. initData fills the account-type spinner from
 * R.array.account_type_list, and the spinner listener set in initView turns the selection into
 * accountType. The presenter pulls the form through the SignUpView getters. It also drives
 * showLoading, hideLoading, showError and showSignUpSuccess, which reports success and pops back
 * to LoginStoreFragment. ButterKnife binds the views in onCreateView, and the Unbinder is
 * released in onDestroyView.
 */
package com.brisalia.alipaycheckout.ui.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.bean.AccountType;
import com.brisalia.alipaycheckout.model.StoreModel;
import com.brisalia.alipaycheckout.presenter.MerchantRegisterPresenter;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.ToastUtil;
import com.brisalia.alipaycheckout.view.SignUpView;

import java.util.Calendar;

/**
 * 注册商户信息填写的fragment
 *
 */
public class SignUpFragment extends CoreBaseFragment<MerchantRegisterPresenter, StoreModel>
        implements SignUpView {

    @BindView(R.id.et_sign_up_full_name)
    EditText etSignUpFullName;
    @BindView(R.id.et_sign_up_email)
    EditText etSignUpEmail;
    @BindView(R.id.et_sign_up_position)
    EditText etSignUpPosition;
    @BindView(R.id.et_sign_up_company)
    EditText etSignUpCompany;
    @BindView(R.id.et_sign_up_comments)
    EditText etSignUpComments;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; it is null
     * before the view is created.
     */
    Unbinder unbinder;

    ProgressDialog progressDialog;
    @BindView(R.id.bt_sign_up_get_in_touch)
    Button btSignUpGetInTouch;
    @BindView(R.id.et_sign_up_phone)
    EditText etSignUpPhone;
    private Toolbar toolbar;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_sign_up;
    }

    @Override
    public void initView(View v, @Nullable Bundle savedInstanceState) {
        toolbar = v.findViewById(R.id.toolbar);
        initToolbarWithTitle(toolbar, getString(R.string.sign_up));
        spinnerSignUpAccountType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the entry at index 1 of the array maps to RESELLER; any other choice, e.g.
                // index 0, gives MERCHANT. The array needs at least two entries or this index
                // throws.
                String[] serverList = getResources().getStringArray(R.array.account_type_list);
                String selectedAccountType = parent.getItemAtPosition(position).toString();
                Logger.debug("选择的注册账户类型是:"+ selectedAccountType);
                if (selectedAccountType.equals(serverList[1])) {
                    accountType = AccountType.RESELLER;
                } else {
                    accountType = AccountType.MERCHANT;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });

    }

    @Override
    public void initData() {
        String[] accountlist = getResources().getStringArray(R.array.account_type_list);
        ArrayAdapter<String> mAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, accountlist);
        mAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerSignUpAccountType.setAdapter(mAdapter);
        // Starts on the first entry, which the listener maps to MERCHANT, the same value
        // accountType already holds by default.
        spinnerSignUpAccountType.setSelection(0);
    }

    @Override
    protected FragmentAnimator createAnimator() {
        FragmentAnimator fragmentAnimator = hostActivity.getFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }

    @Override
    public void showError(String message) {
        Logger.error(message);
        ToastUtil.show(context, message);
    }

    @Override
    public void showLoading() {
        // Lazily built and reused; setCancelable(false) stops the back key from dismissing it
        // while the request runs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getString(R.string.please_wait));
        }
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public void showSignUpSuccess() {
        // Shows the success toast with the application context, which outlives this fragment as it
        // is popped right after, back to LoginStoreFragment.
        ToastUtil.show(activity.getApplicationContext(), "注册申请信息提交成功，请耐心等候消息");
        popTo(LoginStoreFragment.class, false);
    }

    @Override
    public String getFullName() {
        return etSignUpFullName.getText().toString();
    }

    @Override
    public String getPhone() {
        return etSignUpPhone.getText().toString();
    }

    @Override
    public String getEmail() {
        return etSignUpEmail.getText().toString();
    }

    @Override
    public String getPosition() {
        return etSignUpPosition.getText().toString();
    }

    @Override
    public String getCompany() {
        return etSignUpCompany.getText().toString();
    }

    /**
     * Reflects the last spinner selection, or MERCHANT if none was made.
     */
    @Override
    public int getType() {
        return accountType.getType();
    }

    @Override
    public String getComments() {
        return etSignUpComments.getText().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings after the base teardown; the Unbinder throws if this
        // runs twice for the same binding.
        unbinder.unbind();
    }


    @OnClick(R.id.bt_sign_up_get_in_touch)
    public void onViewClicked() {
        // 防止用户多次点击
        long curClickTime = Calendar.getInstance().getTimeInMillis();
        // Accepts a click only if more than 1000 ms have passed since the last accepted one, and
        // lastClickTime moves only on acceptance. With clicks at t, t+400 and t+1200 ms, the first
        // and third submit and the second is dropped. The first click always passes because
        // lastClickTime starts at 0.
        if ((curClickTime - lastClickTime) > 1000) {
            lastClickTime = curClickTime;
            presenter.submitEmail();
        }
    }

    /**
     * accountType starts as MERCHANT so getType has a value even before any spinner callback.
     */
    private AccountType accountType = AccountType.MERCHANT;
    private long lastClickTime = 0;

    @BindView(R.id.spinner_sign_up_account_type)
    Spinner spinnerSignUpAccountType;
}
