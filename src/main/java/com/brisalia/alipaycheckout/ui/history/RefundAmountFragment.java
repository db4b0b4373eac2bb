/*
 * Lets an administrator refund part or all of a transaction. initData reads the transaction number
 * and the refundable amount from the fragment arguments, and the currency from preferences. The
 * refund button validates name, password and amount, rounds the amount to two decimals, encrypts
 * the salted password and passes the request to the presenter. The presenter answers through the
 * RefundDetailView callbacks: showLoading and hideProgress around the request, showError on
 * failure, and showRefundResult, which opens RefundSuccessfulFragment. Refund attempts and every
 * shown error are also sent as analytics events.
 */
package com.brisalia.alipaycheckout.ui.history;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.bean.RefundTransactionBean;
import com.brisalia.alipaycheckout.model.RefundAmountModel;
import com.brisalia.alipaycheckout.presenter.RefundPresenter;
import com.brisalia.alipaycheckout.view.RefundDetailView;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.util.AmountFormatter;
import com.brisalia.alipaycheckout.util.EncryptUtil;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.brisalia.alipaycheckout.util.ToastUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RefundAmountFragment extends CoreBaseFragment<RefundPresenter, RefundAmountModel> implements RefundDetailView {
    @BindView(R.id.tv_total_refundable_money)
    TextView tvTotalRefundableMoney;
    @BindView(R.id.tv_total_refundable_title)
    TextView tvTotalRefundableTitle;
    @BindView(R.id.et_refund_admin_name)
    EditText etRefundAdminName;
    @BindView(R.id.et_refund_admin_password)
    EditText etRefundAdminPassword;
    @BindView(R.id.et_refund_amount_money)
    EditText etRefundAmountMoney;
    @BindView(R.id.tv_enter_refund_amount_error)
    TextView tvEnterRefundAmountError;
    @BindView(R.id.bt_refund)
    Button btRefund;

    /**
     * showLoading creates this lazily and hideProgress sets it back to null, so null means no
     * dialog exists.
     */
    ProgressDialog progressDialog;
    private Toolbar toolbar;

    //app可退款退款金额
    private double netReceivableMoney = 0.00;
    /**
     * The transaction to refund, read from the TRANSACTION_NO argument. An empty string means the
     * argument was missing, which initData treats as an error.
     */
    private String transactionNo = "";
    //需要退款的金额
    private double refundAmount = 0.00;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_refund_amount;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        initToolbar(toolbar);
    }

    /**
     * A missing TRANSACTION_NO or a refundable amount of zero or less shows the error message
     * instead of the amount. An absent NET_RECEIVABLE_MONEY defaults to 0.00, so it also counts as
     * an error.
     */
    @Override
    public void initData() {
        String transactionCurrency = PreferenceStore.getInstance().get(
                "TRANSACTION_CURRENCY", "", String.class);
        // Puts the currency in parentheses after the title; for example, a stored USD gives
        // "<title>(USD)". With no stored value the parentheses are empty.
        tvTotalRefundableTitle.setText(getString(R.string.total_refundable_amount) + "(" + transactionCurrency + ")");
        netReceivableMoney = getArguments().getDouble("NET_RECEIVABLE_MONEY", 0.00);
        transactionNo = getArguments().getString("TRANSACTION_NO", "");
        if (TextUtils.isEmpty(transactionNo) || netReceivableMoney <= 0.00) {
            Logger.error("RefundAmountFragment initData is error");
            showError(getString(R.string.data_exception_back));
        } else {
            tvTotalRefundableMoney.setText(AmountFormatter.format2(netReceivableMoney));
        }
    }

    @Override
    protected FragmentAnimator createAnimator() {
        FragmentAnimator fragmentAnimator = hostActivity.getFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    /**
     * Sets no arguments. Callers must supply TRANSACTION_NO and NET_RECEIVABLE_MONEY with
     * setArguments, otherwise initData shows the error.
     */
    public static RefundAmountFragment newInstance() {
        RefundAmountFragment fragment = new RefundAmountFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields and connects the bt_refund click to onClick() for the
        // inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.bt_refund)
    public void onClick() {
        submitRefund();
    }

    /**
     * Checks name, then password, then amount, and stops at the first empty one. It marks that
     * EditText and shows the same message in the inline error line.
     */
    private void submitRefund() {
        String adminName = etRefundAdminName.getText().toString();
        String adminPassword = etRefundAdminPassword.getText().toString();
        String enterRefundAmount = etRefundAmountMoney.getText().toString();

        if (TextUtils.isEmpty(adminName)) {
            etRefundAdminName.setError(getString(R.string.admin_name_empty));
            showError(getString(R.string.admin_name_empty));
        } else if (TextUtils.isEmpty(adminPassword)) {
            etRefundAdminPassword.setError(getString(R.string.admin_password_empty));
            showError(getString(R.string.admin_password_empty));
        } else if (TextUtils.isEmpty(enterRefundAmount)) {
            etRefundAmountMoney.setError(getString(R.string.refund_amount_error));
            showError(getString(R.string.refund_amount_error));
        } else {
            try {
                // Parsed as BigDecimal and rounded to two places with half-even rounding: "10.125"
                // becomes 10.12 and "10.135" becomes 10.14. Text that is not a number throws and
                // is caught below.
                BigDecimal bigDecimal = new BigDecimal(enterRefundAmount).setScale(2, RoundingMode.HALF_EVEN);
                // Stored in the field so showError can report the same value in its analytics
                // event.
                refundAmount = bigDecimal.doubleValue();
                // the password is salted before it is encrypted and sent
                String adminPasswordEn = EncryptUtil.encrypt("PASSWORD_SALT_PLACEHOLDER" + adminPassword);
                // The presenter receives the rounded amount and the encrypted password, not the
                // typed text.
                presenter.refund(transactionNo, adminName, adminPasswordEn, refundAmount);

                String none = getString(R.string.none);
                // The event label is the presenter's last account, or the localized "none" text
                // when there is no presenter. The value is the amount rounded to a whole number,
                // so 10.50 gives 11.
                String account = presenter == null ? none : presenter.getLastAccount();
                tracker.send(new HitBuilders.EventBuilder().setCategory("Refund").setAction("Refund").setLabel(account).setValue(Math.round(refundAmount)).build());
            } catch (Exception exception) {
                Logger.error("Refund amount is error: " + exception.getMessage());
                showError(getString(R.string.refund_amount_error));
            }
        }
    }

    /**
     * Serves both local validation and the presenter. It writes the message to the inline error
     * line and sends a "Failed" event with the last parsed amount, which is 0 before any attempt.
     */
    @Override
    public void showError(String errorInfo) {
        Logger.error(errorInfo);
        tvEnterRefundAmountError.setText(errorInfo);

        tracker.send(new HitBuilders.EventBuilder().setCategory("Refund").setAction("Failed").setLabel(presenter.getLastAccount()).setValue(Math.round(refundAmount)).build());
    }

    @Override
    public void showLoading() {
        // Built once and reused. It cannot be cancelled by back or an outside touch, so it stays
        // up until hideProgress() dismisses it.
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

    /**
     * Sends network failures through showError, so they are displayed and tracked like every other
     * error.
     */
    public void showNetworkError() {
        showError(getString(R.string.network_error_check));
    }

    /**
     * Does nothing when no dialog exists. Otherwise it closes the dialog and drops the reference,
     * so the next showLoading builds a new one.
     */
    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    /**
     * A null result is only shown as a system-error toast. A non-null result goes to the next
     * screen as a Parcelable under REFUND_AMOUNT_BEAN.
     */
    @Override
    public void showRefundResult(RefundTransactionBean refundTransactionBean) {
        if (refundTransactionBean != null) {
            RefundSuccessfulFragment fragment = RefundSuccessfulFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putParcelable("REFUND_AMOUNT_BEAN", refundTransactionBean);
            fragment.setArguments(bundle);
            start(fragment);
        } else {
            ToastUtil.show(context, getString(R.string.system_error_try_again));
        }
    }

    public void clearFields() {

    }

    public void resetState() {

    }

}
