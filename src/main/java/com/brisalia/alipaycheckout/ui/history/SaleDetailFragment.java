/*
 * Loads one transaction by the number passed in the arguments and fills a receipt-style screen
 * from the returned bean. It then routes to the refund amount, refund list and store reference
 * screens. initView puts the stateful layout into its loading state. initData reads a fallback
 * currency from preferences and the TRANSACTION_NO argument, then asks the presenter to load. The
 * presenter answers through showTransactionDetail, showMessage, finishPage and hideLoading.
 * showTransactionDetail stores the bean, the transaction number and the net receivable amount in
 * fields that later clicks and retry handlers read, so the refund-list and store-reference clicks
 * expect a bean to have arrived first.
 */
package com.brisalia.alipaycheckout.ui.history;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.brisalia.alipaycheckout.util.ToastUtil;
import com.brisalia.alipaycheckout.view.TransactionDetailView;
import com.brisalia.zxinglib.DisplayUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shows one transaction's details, fed by TransactionDetailPresenter through the
 * TransactionDetailView callbacks. It also offers refund, refund-list and store reference entry.
 */
public class SaleDetailFragment extends CoreBaseFragment<TransactionDetailPresenter, TransactionDetailModel> implements TransactionDetailView {

    /**
     * Made visible only when the bean's hasRefund is 1 and hidden when it is 0; opens the refund
     * list for this transaction.
     */
    @BindView(R.id.bt_payment_refund_list)
    Button btPaymentRefundList;
    /**
     * Despite its id, this button acts as the refund button: initView sets its text, and
     * showTransactionDetail sets its background and click listener.
     */
    @BindView(R.id.bt_back_home)
    Button btRefund;

    /**
     * Tapping this row toggles llPaymentAmount open or closed with a height animation.
     */
    @BindView(R.id.rl_payment_amount_expand)
    RelativeLayout rlPaymentAmountExpand;
    /**
     * Its icon switches between the expand-less and expand-more images to match the panel state.
     */
    @BindView(R.id.iv_payment_amount_arrow)
    ImageView ivPaymentAmountArrow;
    /**
     * Collapsible panel: expanding animates its height from 0 to a computed value, and collapsing
     * animates from its current height to 0 and then sets it GONE.
     */
    @BindView(R.id.ll_payment_amount)
    LinearLayout llPaymentAmount;

    @BindView(R.id.tv_payment_code_bar)
    TextView tvPaymentCodeBar;
    @BindView(R.id.iv_payment_code_bar)
    ImageView ivPaymentCodeBar;

    @BindView(R.id.tv_payment_merchant_order)
    TextView tvPaymentMerchantOrder;
    @BindView(R.id.tv_payment_merchant_order_title)
    TextView tvPaymentMerchantOrderTitle;

    @BindView(R.id.tv_payment_cashier_no)
    TextView tvPaymentCashierNo;

    @BindView(R.id.tv_payment_channel)
    TextView tvPaymentChannel;
    @BindView(R.id.tv_payment_ali_user_id)
    TextView tvPaymentAliUserId;
    @BindView(R.id.tv_payment_ali_user_id_title)
    TextView tvPaymentAliUserIdTitle;

    @BindView(R.id.tv_payment_transaction_time)
    TextView tvPaymentTransactionTime;
    @BindView(R.id.tv_payment_transaction_time_title)
    TextView tvPaymentTransactionTimeTitle;

    @BindView(R.id.tv_payment_amount)
    TextView tvPaymentAmount;
    @BindView(R.id.tv_payment_amount_title)
    TextView tvPaymentAmountTitle;

    @BindView(R.id.tv_payment_currency)
    TextView tvPaymentCurrency;
    @BindView(R.id.tv_payment_currency_title)
    TextView tvPaymentCurrencyTitle;

    @BindView(R.id.tv_payment_exchange_rate)
    TextView tvPaymentExchangeRate;
    @BindView(R.id.tv_payment_exchange_rate_title)
    TextView tvPaymentExchangeRateTitle;

    @BindView(R.id.tv_payment_refund_amount_money)
    TextView tvPaymentRefundMoney;
    @BindView(R.id.tv_payment_net_receivable_money)
    TextView tvPaymentNetReceivableMoney;

    @BindView(R.id.tv_payment_store_ref_no)
    TextView tvPaymentStoreRefNo;
    @BindView(R.id.tv_payment_store_ref_no_title)
    TextView tvPaymentStoreRefNoTitle;

    @BindView(R.id.tv_payment_channel_transaction)
    TextView tvPaymentChannelTransaction;
    @BindView(R.id.tv_payment_channel_transaction_title)
    TextView tvPaymentChannelTransactionTitle;

    @BindView(R.id.tv_payment_transaction_detail_tip)
    TextView tvPaymentTransactionDetailTip;
    @BindView(R.id.tv_payment_transaction_detail_tax)
    TextView tvPaymentTransactionDetailTax;
    @BindView(R.id.tv_payment_transaction_detail_convenient_fee)
    TextView tvPaymentTransactionDetailConvenientFee;

    @BindView(R.id.tv_enter_custom_content)
    TextView tvEnterCustomContent;

    /**
     * Looked up with findViewById in initView rather than bound by ButterKnife.
     */
    private Toolbar toolbar;
    /**
     * Switches the screen between loading, content, error and offline states; showLoading,
     * hideLoading, dismissDialog, showMessage and finishPage all go through it.
     */
    private StatefulLayout statefulLayout;
    /**
     * Null until showTransactionDetail receives a non-null bean; the refund-list and
     * store-reference click cases read it.
     */
    private TransactionDetailBean transactionDetail;
    /**
     * Set from the TRANSACTION_NO argument in initData, then replaced by the bean's own number;
     * reload and refund calls use whichever value is current.
     */
    private String transactionNo = "";
    /**
     * Net amount still refundable, copied from the bean; refund is only opened when it is above 0.
     */
    private double netReceivableMoney = 0;
    /**
     * 金额区域的货币类型
     */
    private String currency;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment_successful;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        initToolbar(toolbar);
        ivPaymentAmountArrow.setVisibility(View.VISIBLE);
        btRefund.setText(getString(R.string.refund));
        // Must be assigned before the next line, because showLoading calls into it.
        statefulLayout = view.findViewById(R.id.stateful);
        showLoading();
        tvPaymentAmountTitle.setText(getString(R.string.original_amount));
    }

    @Override
    public void initData() {
        // Fallback currency, empty if the preference is unset; a non-empty currency in the loaded
        // bean replaces it.
        currency = PreferenceStore.getInstance().get("TRANSACTION_CURRENCY", "", String.class);
        Bundle bundle = getArguments();
        // The default "" means a missing bundle and a missing key both end up as an empty string,
        // so one isEmpty check covers both.
        transactionNo = bundle == null ? "" : bundle.getString("TRANSACTION_NO", "");
        if (!TextUtils.isEmpty(transactionNo)) {
            presenter.loadTransactionDetail(transactionNo);
        }else{
            // Puts the layout into its error state; its retry shows a toast while transactionNo
            // stays empty.
            showMessage(getString(R.string.transaction_no_empty));
        }
    }

    @Override
    protected FragmentAnimator createAnimator() {
        // Changes the animator object taken from the host activity, setting enter and exit to 0,
        // instead of building a new one.
        FragmentAnimator fragmentAnimator = hostActivity.getFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    /**
     * Takes no arguments; the caller must call setArguments with TRANSACTION_NO before the
     * fragment starts, or initData shows the error state.
     */
    public static SaleDetailFragment newInstance() {
        SaleDetailFragment fragment = new SaleDetailFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler on the view that super
        // inflated.
        ButterKnife.bind(this, view);
        //绑定成功
        return view;
    }

    @OnClick({R.id.bt_payment_refund_list, R.id.rl_payment_amount_expand, R.id.tv_enter_custom_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_payment_refund_list:
                RefundListFragment refundListFragment = RefundListFragment.newInstance();
                Bundle data = new Bundle();
                // Passes the loaded bean's number under the key ORIGINAL_TRANSACTION_NO.
                data.putString("ORIGINAL_TRANSACTION_NO", transactionDetail.getTransactionNo());
                refundListFragment.setArguments(data);
                start(refundListFragment);
                break;
            case R.id.rl_payment_amount_expand:
                // The panel is made visible first so the height animation can show it growing from
                // 0.
                if (llPaymentAmount.getVisibility() == View.GONE) {
                    llPaymentAmount.setVisibility(View.VISIBLE);
                    // Target height is two title heights plus 20dp; for example, a 40px title with
                    // dp2px returning 40 gives 40*2+40 = 120px.
                    int finalHeight = tvPaymentCurrencyTitle.getHeight() * 2 + DisplayUtil.dp2px(context, 20);
                    ValueAnimator valueAnimator = createExpandAnimator(llPaymentAmount, 0, finalHeight);
                    valueAnimator.start();
                    ivPaymentAmountArrow.setImageResource(R.mipmap.ic_expand_less);
                } else {
                    // Collapses from the panel's current measured height down to 0.
                    int initialHeight = llPaymentAmount.getHeight();
                    ValueAnimator valueAnimator = createExpandAnimator(llPaymentAmount, initialHeight, 0);
                    valueAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // GONE and the arrow swap wait for the animation's end, so the panel
                            // stays visible while it shrinks.
                            llPaymentAmount.setVisibility(View.GONE);
                            ivPaymentAmountArrow.setImageResource(R.mipmap.ic_expand_more);
                        }
                    });
                    valueAnimator.start();
                }
                break;
            case R.id.tv_enter_custom_content:
                Bundle bundle = new Bundle();
                // The store reference screen receives the loaded bean's number.
                bundle.putString("TRANSACTION_NO", transactionDetail.getTransactionNo());
                EnterStoreRefFragment fragment = EnterStoreRefFragment.newInstance();
                fragment.setArguments(bundle);
                // Request code 104; onFragmentResult checks only the result code 103, not this
                // request code.
                startForResult(fragment, 104);
                break;
            default:
                break;
        }
    }

    /**
     * On each frame the animated int is written into the view's layout height and re-applied, over
     * 500 ms with ease-in/ease-out. The view must already have layout params.
     */
    private ValueAnimator createExpandAnimator(final View view, int startValue, int finalHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startValue, finalHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(500);
        return valueAnimator;
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // the store reference entry screen returns its text with result code 103
        if (resultCode == 103) {
            // Expects data to be non-null whenever the result code is 103; the entered text is
            // shown directly, replacing "none" or the loaded reference.
            String refNo = data.getString("CUSTOM_ENTER_CONTENT");
            tvPaymentStoreRefNo.setText(refNo);
        }
    }

    @Override
    public void showLoading() {
        // Covers the content with the loading state until the presenter reports back.
        statefulLayout.showLoading();
    }

    @Override
    public void dismissDialog() {
        statefulLayout.dismissLoading();
    }

    @Override
    public void finishPage() {
        // Offline state whose retry reloads with the current transactionNo, or shows an error
        // state if the number is empty.
        statefulLayout.showOffline(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(transactionNo)) {
                    presenter.loadTransactionDetail(transactionNo);
                }else{
                    showMessage("Transaction data is error.");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result with request code 10 reloads the detail, whatever its resultCode.
        if(requestCode == 10){
            if (!TextUtils.isEmpty(transactionNo)) {
                presenter.loadTransactionDetail(transactionNo);
            }else{
                showMessage("Transaction data is error.");
            }
        }
    }

    @Override
    public void hideLoading() {
        statefulLayout.showContent();
    }

    @Override
    public void showMessage(String message) {
        // The message is only logged; the error state shown is given just a retry listener, not
        // the text.
        Logger.log(message);
        statefulLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(transactionNo)){
                    presenter.loadTransactionDetail(transactionNo);
                }else{
                    ToastUtil.show(activity,getString(R.string.system_error_try_again));
                }
            }
        });
    }

    /**
     * 交易详情
     *
     * @param transactionDetail 交易详情实体
     */
    @Override
    public void showTransactionDetail(TransactionDetailBean transactionDetail) {
        // A null bean goes to the error state through showMessage.
        if (transactionDetail != null) {
            ///////////////////////////////////////////////////////////////////////////
            // 数据准备
            ///////////////////////////////////////////////////////////////////////////
            this.transactionDetail = transactionDetail;

            // An empty currency from the server keeps the preference value.
            if (!TextUtils.isEmpty(this.transactionDetail.getCurrency())) {
                currency = this.transactionDetail.getCurrency();
            }

            ///////////////////////////////////////////////////////////////////////////
            // view显示
            ///////////////////////////////////////////////////////////////////////////
            tvPaymentAmount.setText(AmountFormatter.format(transactionDetail.getAmount()) + " " + currency);
            // Shows one unit of the local currency against the rate, e.g. currency "USD" and rate
            // 6.85 give "1.00 USD=6.85 " followed by the cny string.
            tvPaymentExchangeRate.setText("1.00 " + currency + "=" + transactionDetail.getExchangeRate() + " " + getString(R.string.cny));
            // This field is what the retry handlers reload with. initData first set it from the
            // TRANSACTION_NO argument.
            transactionNo = transactionDetail.getTransactionNo();
            tvPaymentCodeBar.setText(transactionNo);
            if (!TextUtils.isEmpty(transactionNo)) {
                Bitmap bitmap;
                try {
                    // Encodes the number as a Code 128 barcode image; on WriterException the image
                    // view is left unchanged.
                    bitmap = QrCodeUtil.generateCode128Bitmap(transactionNo, context);
                    ivPaymentCodeBar.setImageBitmap(bitmap);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
            tvPaymentMerchantOrder.setText(transactionNo);
            tvPaymentCashierNo.setText(this.transactionDetail.getCashierNo());
            tvPaymentChannel.setText(this.transactionDetail.getPaymentChannelValue());
            String date = transactionDetail.getSupplierPayTime();
            if (!TextUtils.isEmpty(date)) {
                try {
                    // The source format is 14 digits, yyyyMMddHHmmss.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                    // The source time string is read as Asia/Shanghai time. It is shown in
                    // Shanghai time unless presenter.isTimezoneLocal() is true, in which case the
                    // device's default zone is used.
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                    Date d = simpleDateFormat.parse(date);
                    // A new formatter starts in the device's default zone; only the non-local
                    // setting switches it back to Shanghai.
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    if (!presenter.isTimezoneLocal()) {
                        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                    }
                    date = simpleDateFormat.format(d);
                } catch (Exception e) {
                    // Fallback for any exception: the raw digits are sliced into yyyy-MM-dd
                    // HH:mm:ss with no zone change. It assumes at least 14 characters.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(date.substring(0, 4))
                            .append("-")
                            .append(date.substring(4, 6))
                            .append("-")
                            .append(date.substring(6, 8))
                            .append(" ")
                            .append(date.substring(8, 10))
                            .append(":")
                            .append(date.substring(10, 12))
                            .append(":")
                            .append(date.substring(12, 14));
                    date = stringBuilder.toString();
                    Logger.log("PaymentFailedFragment date parseException " + date);
                }
            }
            tvPaymentTransactionTime.setText(date);
            tvPaymentCurrency.setText(currency);
            tvPaymentAliUserId.setText(transactionDetail.getAlipayUserLoginId());
            // Stored in the field so the refund click listeners read it at click time.
            netReceivableMoney = transactionDetail.getNetReceivable();
            double hasRefundAmount = transactionDetail.getRefundAmount();
            tvPaymentRefundMoney.setText(AmountFormatter.format(hasRefundAmount) + " " + currency);
            tvPaymentNetReceivableMoney.setText(AmountFormatter.format(netReceivableMoney) + " " + currency);
            // hasRefund 0 hides the refund list and enables refund; 1 shows the list and enables
            // refund only while net receivable is above 0. Any other value leaves both buttons as
            // they were.
            switch (transactionDetail.getHasRefund()) {
                case 0: // 没有退款订单
                    btPaymentRefundList.setVisibility(View.GONE);
                    btRefund.setBackgroundResource(R.drawable.bg_button_blue);
                    // The listener reads the transactionNo and netReceivableMoney fields when
                    // clicked, not the values at setup, so a later reload changes what it sends.
                    btRefund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 进入输入金额界面
                            openRefundAmount(transactionNo, netReceivableMoney);
                        }
                    });
                    break;
                case 1: // 有退款订单
                    btPaymentRefundList.setVisibility(View.VISIBLE);
                    // With nothing left to refund, the button is greyed and no listener is
                    // attached in this branch.
                    if (netReceivableMoney <= 0) {
                        btRefund.setBackgroundResource(R.drawable.bg_button_gry);
                    } else {
                        // 显示正常的退款按钮
                        btRefund.setBackgroundResource(R.drawable.bg_button_blue);
                        btRefund.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openRefundAmount(transactionNo, netReceivableMoney);
                            }
                        });
                    }
                    break;
            }
            String storeRefNo = transactionDetail.getTransactionReferNo();
            if (TextUtils.isEmpty(storeRefNo)) {
                // An empty reference is shown as the literal text "none".
                tvPaymentStoreRefNo.setText("none");
            } else {
                tvPaymentStoreRefNo.setText(storeRefNo);
            }
            tvPaymentChannelTransaction.setText(transactionDetail.getSupplierTransactionNo());
            tvPaymentTransactionDetailTip.setText(getString(R.string.make_sure_tip) + ": " +
                    AmountFormatter.format(transactionDetail.getTip()) + " " + currency);
            // Displayed tax is the charged tax minus the removed amount, done in BigDecimal; e.g.
            // tax 5.0 and removed 2.0 give 3.0, then formatted with the currency.
            BigDecimal chargedAmount = new BigDecimal(transactionDetail.getTax());
            BigDecimal removedAmount = new BigDecimal(transactionDetail.getTaxRemovedAmount());
            double tax = chargedAmount.subtract(removedAmount).doubleValue();
            tvPaymentTransactionDetailTax.setText(getString(R.string.setting_store_information_tax) + ": " +
                    AmountFormatter.format(tax) + " " + currency);
            // The same subtraction for the convenience fee, e.g. fee 1.5 and removed 0.5 give 1.0.
            chargedAmount = new BigDecimal(transactionDetail.getConvenientFee());
            removedAmount = new BigDecimal(transactionDetail.getConvenientFeeRemovedAmount());
            double convenientFee = chargedAmount.subtract(removedAmount).doubleValue();
            tvPaymentTransactionDetailConvenientFee.setText(getString(R.string.setting_store_information_convenience_fee) +
                    ": " + AmountFormatter.format(convenientFee) + " " + currency);
        } else {
            showMessage("PaymentSuccessfulFragment initData transactionBean is null");
        }
    }

    /**
     * Guards the refund amount screen: an empty number or a net amount of 0 or less only shows a
     * toast. Otherwise the screen gets the net amount as its NET_RECEIVABLE_MONEY and the number
     * as TRANSACTION_NO.
     */
    private void openRefundAmount(String transactionNo, double netReceivableMoney) {
        if (TextUtils.isEmpty(transactionNo) || netReceivableMoney <= 0) {
            Logger.log("transactionNo is null or netReceivableMoney < 0");
            ToastUtil.show(context, getString(R.string.system_error_try_again));
        } else {
            Bundle refundBundle = new Bundle();
            refundBundle.putDouble("NET_RECEIVABLE_MONEY", netReceivableMoney);
            refundBundle.putString("TRANSACTION_NO", transactionNo);
            RefundAmountFragment refundAmountFragment = RefundAmountFragment.newInstance();
            refundAmountFragment.setArguments(refundBundle);
            start(refundAmountFragment);
        }
    }
}
