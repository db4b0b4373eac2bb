/*
 * Shows the details of one refund. initData reads TRANSACTION_NO from the arguments and asks
 * TransactionDetailPresenter to load that transaction, and showTransactionDetail fills the bound
 * views when the bean arrives. The TransactionDetailView callbacks move a StatefulLayout between
 * its loading, content, empty, error and offline states. The error and offline states both retry
 * the same load with the stored transactionNo. The store reference row opens EnterStoreRefFragment
 * for a result and writes the text it returns into tvPaymentStoreRefNo. ButterKnife fills the
 * annotated view fields in onCreateView.
 */
package com.brisalia.alipaycheckout.ui.history;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.google.zxing.WriterException;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.bean.TransactionDetailBean;
import com.brisalia.alipaycheckout.model.TransactionDetailModel;
import com.brisalia.alipaycheckout.presenter.TransactionDetailPresenter;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.ui.EnterStoreRefFragment;
import com.brisalia.alipaycheckout.ui.StatefulLayout;
import com.brisalia.alipaycheckout.util.AmountFormatter;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.brisalia.alipaycheckout.util.QrCodeUtil;
import com.brisalia.alipaycheckout.view.TransactionDetailView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RefundDetailFragment extends CoreBaseFragment<TransactionDetailPresenter,TransactionDetailModel> implements TransactionDetailView{

    @BindView(R.id.tv_payment_amount_title)
    TextView tvPaymentAmountTitle;
    @BindView(R.id.tv_payment_amount)
    TextView tvPaymentAmount;
    @BindView(R.id.tv_payment_channel_transaction_oder)
    TextView tvPaymentChannelTransactionOder;
    @BindView(R.id.tv_payment_merchant_oder)
    TextView tvPaymentMerchantOder;
    @BindView(R.id.tv_payment_cashier_id)
    TextView tvPaymentCashierId;
    @BindView(R.id.tv_payment_transaction_time_title)
    TextView tvPaymentTransactionTimeTitle;
    @BindView(R.id.tv_payment_transaction_time)
    TextView tvPaymentTransactionTime;
    @BindView(R.id.tv_payment_refund_transaction_oder)
    TextView tvPaymentRefundTransactionOder;
    @BindView(R.id.tv_payment_store_ref_no_title)
    TextView tvPaymentStoreRefNoTitle;
    @BindView(R.id.tv_payment_store_ref_no)
    TextView tvPaymentStoreRefNo;
    @BindView(R.id.iv_payment_code_bar)
    ImageView ivPaymentCodeBar;
    @BindView(R.id.tv_payment_code_bar)
    TextView tvPaymentCodeBar;
    @BindView(R.id.tv_payment_refund_enter_store_ref)
    TextView tvPaymentRefundEnterStoreRef;
    @BindView(R.id.tv_payment_cashier_no)
    TextView tvPaymentCashierNo;
    @BindView(R.id.tv_payment_channel)
    TextView tvPaymentChannel;

    private Toolbar toolbar;
    private StatefulLayout statefulLayout;
    /**
     * Holds the number read from the arguments. Both retry listeners reuse it, and it is passed on
     * to EnterStoreRefFragment. It starts as "" rather than null.
     */
    private String transactionNo = "";
    /**
     * Read once in initData and appended to both the amount title and the formatted amount, so
     * both show the same currency code.
     */
    private String currency;
    /**
     * Keeps the last bean passed to showTransactionDetail, including null.
     */
    private TransactionDetailBean transactionDetail;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_refund_detail;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        toolbar = rootView.findViewById(R.id.toolbar);
        initToolbar(toolbar);
        // Sets the title without a currency; initData sets it again with the "(currency)" suffix.
        tvPaymentAmountTitle.setText(getString(R.string.refund_amount));

        statefulLayout = rootView.findViewById(R.id.stateful);
        // The layout stays in its loading state until a presenter callback such as hideLoading,
        // showMessage or finishPage replaces it.
        showLoading();
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // analytics event
        String userId = (presenter != null) ? presenter.getLastAccount() : "none";
        tracker.send((new HitBuilders.EventBuilder())
                .setCategory("Refund")
                .setAction("Detail")
                .setLabel(userId)
                .build());
    }

    @Override
    public void initData() {
        // "" is passed as the fallback value, so a missing key gives a title ending in "()".
        currency = PreferenceStore.getInstance().get("TRANSACTION_CURRENCY","",String.class);
        tvPaymentAmountTitle.setText(getString(R.string.refund_amount)+"("+currency+")");

        Bundle data = getArguments();
        // With no arguments nothing is requested, and the layout keeps the loading state set in
        // initView.
        if(data != null) {
            transactionNo = data.getString("TRANSACTION_NO");
            // An empty or null number never reaches the presenter; the error state is shown
            // instead.
            if (!TextUtils.isEmpty(transactionNo)) {
                presenter.loadTransactionDetail(transactionNo);
            } else {
                showMessage(getString(R.string.transaction_no_empty));
            }
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    protected FragmentAnimator createAnimator() {
        //term: Hide anim
        FragmentAnimator fragmentAnimator = hostActivity.getFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);

        return fragmentAnimator;
    }

    /**
     * Sets no arguments. A caller must call setArguments with TRANSACTION_NO before showing the
     * fragment, as RefundListFragment.onItemClick does.
     */
    public static RefundDetailFragment newInstance() {
        RefundDetailFragment fragment = new RefundDetailFragment();


        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Binding runs after super.onCreateView has produced the root view, because the @BindView
        // fields are looked up inside that view.
        ButterKnife.bind(this, view);

        return view;
    }

    @OnClick(R.id.tv_payment_refund_enter_store_ref)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_payment_refund_enter_store_ref:
                // Passes this fragment's transactionNo on and tags the request with code 104; the
                // answer comes back through onFragmentResult.
                Bundle data = new Bundle();
                data.putString("TRANSACTION_NO", transactionNo);
                EnterStoreRefFragment enterStoreRefFragment = EnterStoreRefFragment.newInstance();
                enterStoreRefFragment.setArguments(data);
                startForResult(enterStoreRefFragment, 104);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Any result with code 103 updates the store reference text from CUSTOM_ENTER_CONTENT; the
        // request code is not compared.
        if(resultCode == 103) {
            tvPaymentStoreRefNo.setText(data.getString("CUSTOM_ENTER_CONTENT"));
        }
    }

    @Override
    public void showMessage(String message) {
        // Logs the message, then shows the error state with a retry that repeats the detail load.
        Logger.error(message);
        statefulLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadTransactionDetail(transactionNo);
            }
        });
    }

    @Override
    public void showLoading() {
        statefulLayout.showLoading();
    }

    @Override
    public void hideLoading() {
        statefulLayout.showContent();
    }

    @Override
    public void dismissDialog() {
        // For this view, dismissDialog means the empty state, not a dialog.
        statefulLayout.showEmpty();
    }

    @Override
    public void finishPage() {
        // Shows the offline state; its retry repeats the same load as the error state.
        statefulLayout.showOffline(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadTransactionDetail(transactionNo);
            }
        });
    }

    @Override
    public void showTransactionDetail(TransactionDetailBean transaction) {
        // Stored before the null check, so a null bean also replaces the previous one.
        transactionDetail = transaction;
        if (null != transactionDetail) {
            tvPaymentAmount.setText(AmountFormatter.format(transactionDetail.getRefundAmount()) + " " + currency);
            tvPaymentChannelTransactionOder.setText(transactionDetail.getSupplierTransactionNo());

            // This local shadows the field. The field keeps the number from the arguments, while
            // the barcode and order texts use the bean's own number.
            String transactionNo = transactionDetail.getTransactionNo();
            if (!TextUtils.isEmpty(transactionNo)) {
                tvPaymentCodeBar.setText(transactionNo);
                tvPaymentMerchantOder.setText(transactionNo);

                try {
                    // Renders the number as a Code 128 barcode. On WriterException the image stays
                    // unchanged, but both texts above are already set.
                    Bitmap bitmap = QrCodeUtil.generateCode128Bitmap(transactionNo, context);
                    ivPaymentCodeBar.setImageBitmap(bitmap);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }

            tvPaymentCashierId.setText(transactionDetail.getAlipayUserLoginId());
            tvPaymentCashierNo.setText(transactionDetail.getCashierNo());
            tvPaymentChannel.setText(transactionDetail.getPaymentChannelValue());
            String transactionTime = transactionDetail.getSupplierPayTime();
            if(!TextUtils.isEmpty(transactionTime)) {
                try{ //20170330104044 change to 2017-03-30 10:40:44
                    // Parses the 14-character yyyyMMddHHmmss value as Asia/Shanghai wall-clock
                    // time.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                    sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                    Date inputDate = sdf.parse(transactionTime);

                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    // When the presenter reports local time, the formatter keeps the device zone
                    // and the instant is converted. For example, 10:40:44 Shanghai (UTC+8) shows
                    // as 03:40:44 on a UTC device. Otherwise the output keeps the input digits.
                    if(!presenter.isTimezoneLocal()) formatter.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                    transactionTime = formatter.format(inputDate);
                }catch (Exception parseException){
                    // If parsing fails, the same digits are sliced at 4, 6, 8, 10 and 12 into
                    // yyyy-MM-dd HH:mm:ss without any zone conversion. This reads up to index 14
                    // of the string.
                    transactionTime = new StringBuilder().append(transactionTime.substring(0,4))
                            .append("-").append(transactionTime.substring(4,6))
                            .append("-").append(transactionTime.substring(6,8))
                            .append(" ").append(transactionTime.substring(8,10))
                            .append(":").append(transactionTime.substring(10,12))
                            .append(":").append(transactionTime.substring(12,14)).toString();
                    Logger.error("PaymentFailedFragment date parseException " + transactionTime);
                }
            }
            // An empty or null time is passed to setText unchanged.
            tvPaymentTransactionTime.setText(transactionTime);
            // Unlike the merchant order row, this is set even when the number is empty.
            tvPaymentRefundTransactionOder.setText(transactionDetail.getTransactionNo());
            String referNo = transactionDetail.getTransactionReferNo();
            // A missing reference shows the literal "none"; onFragmentResult can later replace it.
            if (TextUtils.isEmpty(referNo)) {
                tvPaymentStoreRefNo.setText("none");
            } else {
                tvPaymentStoreRefNo.setText(referNo);
            }
        }else {
            Logger.error("initData transactionDetailBean is null");
        }
    }
}
