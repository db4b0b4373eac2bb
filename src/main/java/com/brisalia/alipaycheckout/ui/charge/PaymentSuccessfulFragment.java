/*
 * Displays the receipt for a completed payment from the TransactionBean in the fragment arguments:
 * amount, currency and exchange rate, pay time, channel and payer ids, a Code 128 barcode of the
 * transaction number, and tip, tax and convenience fee lines. ButterKnife binds the annotated
 * views in onCreateView and sends the home button and the store reference text to onClick. The
 * store reference text opens EnterStoreRefFragment for a result, which onFragmentResult writes
 * back. Both back buttons and the home button run onBackPressedSupport. The HomePresenter is
 * consulted only for the display time zone.
 */
package com.brisalia.alipaycheckout.ui.charge;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.WriterException;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.bean.TransactionBean;
import com.brisalia.alipaycheckout.model.PreferencesModel;
import com.brisalia.alipaycheckout.presenter.HomePresenter;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.ui.EnterStoreRefFragment;
import com.brisalia.alipaycheckout.ui.home.SaleFragment;
import com.brisalia.alipaycheckout.util.AmountFormatter;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.brisalia.alipaycheckout.util.QrCodeUtil;
import com.brisalia.alipaycheckout.view.ProgressView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PaymentSuccessfulFragment extends CoreBaseFragment<HomePresenter, PreferencesModel> implements View.OnClickListener, ProgressView {

    @BindView(R.id.tv_payment_amount)
    TextView tvPaymentAmount;
    @BindView(R.id.tv_payment_amount_title)
    TextView tvPaymentAmountTitle;
    @BindView(R.id.iv_payment_amount_arrow)
    ImageView ivPaymentAmountArrow;
    @BindView(R.id.ll_payment_amount)
    LinearLayout llPaymentAmount;
    @BindView(R.id.tv_payment_transaction_time_title)
    TextView tvPaymentTransactionTimeTitle;
    @BindView(R.id.tv_payment_transaction_time)
    TextView tvPaymentTransactionTime;
    @BindView(R.id.tv_payment_channel)
    TextView tvPaymentChannel;
    @BindView(R.id.iv_payment_code_bar)
    ImageView ivPaymentCodeBar;
    @BindView(R.id.tv_payment_code_bar)
    TextView tvPaymentCodeBar;
    @BindView(R.id.tv_payment_merchant_order_title)
    TextView tvPaymentMerchantOrderTitle;
    @BindView(R.id.tv_payment_merchant_order)
    TextView tvPaymentMerchantOrder;
    @BindView(R.id.tv_payment_refund_amount_money)
    TextView tvPaymentRefundMoney;
    @BindView(R.id.tv_payment_currency_title)
    TextView tvPaymentCurrencyTitle;
    @BindView(R.id.tv_payment_currency)
    TextView tvPaymentCurrency;
    @BindView(R.id.tv_payment_exchange_rate_title)
    TextView tvPaymentExchangeRateTitle;
    @BindView(R.id.tv_payment_exchange_rate)
    TextView tvPaymentExchangeRate;
    @BindView(R.id.tv_payment_store_ref_no_title)
    TextView tvPaymentStoreRefNoTitle;
    @BindView(R.id.tv_payment_store_ref_no)
    TextView tvPaymentStoreRefNo;
    @BindView(R.id.tv_payment_ali_user_id_title)
    TextView tvPaymentAliUserIdTitle;
    @BindView(R.id.tv_payment_ali_user_id)
    TextView tvPaymentAliUserId;
    @BindView(R.id.tv_payment_channel_transaction_title)
    TextView tvPaymentChannelTransactionTitle;
    @BindView(R.id.tv_payment_channel_transaction)
    TextView tvPaymentChannelTransaction;
    @BindView(R.id.tv_enter_custom_content)
    TextView tvEnterCustomContent;
    @BindView(R.id.tv_payment_cashier_no)
    TextView tvPaymentCashierNo;
    @BindView(R.id.bt_back_home)
    Button btBackHome;
    /**
     * The toolbar is looked up by hand in initView, not through ButterKnife.
     */
    private Toolbar toolbar;
    private String currency;
    /**
     * Kept after initData so that onClick can pass its transaction number to the store reference
     * screen.
     */
    private TransactionBean transactionBean;
    @BindView(R.id.tv_payment_net_receivable_money)
    TextView tvPaymentNetReceivableMoney;
    @BindView(R.id.tv_payment_transaction_detail_tip)
    TextView tvPaymentTransactionDetailTip;
    @BindView(R.id.tv_payment_transaction_detail_tax)
    TextView tvPaymentTransactionDetailTax;
    @BindView(R.id.tv_payment_transaction_detail_convenient_fee)
    TextView tvPaymentTransactionDetailConvenientFee;

    public PaymentSuccessfulFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment_successful;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        toolbar = rootView.findViewById(R.id.toolbar);
        initToolbar(toolbar);
        toolbar.findViewById(R.id.toolbar_ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressedSupport();
            }
        });
        // INVISIBLE hides the amount arrow but keeps its space, so the layout around it does not
        // shift.
        ivPaymentAmountArrow.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        // The stored currency is the default; a non-empty currency on the bean replaces it for
        // every amount label below.
        currency = PreferenceStore.getInstance().get("TRANSACTION_CURRENCY", "", String.class);
        Bundle arguments = getArguments();
        // A missing TRANSACTION entry leaves every field at its layout default and only logs an
        // error.
        transactionBean = arguments.getParcelable("TRANSACTION");
        if (transactionBean != null) {
            if (!TextUtils.isEmpty(transactionBean.getCurrency())) {
                currency = transactionBean.getCurrency();
            }
            // For example, currency HKD and rate 0.91 give "1.00 HKD = 0.91 " followed by the cny
            // string.
            tvPaymentExchangeRate.setText("1.00 " + currency + " = " + transactionBean.getExchangeRate() + " " + getString(R.string.cny));

            String transactionNo = transactionBean.getTransactionNo();
            tvPaymentCodeBar.setText(transactionNo);
            // No barcode is drawn for an empty number. An encoding failure is only printed, and
            // the image view is left unchanged.
            if (!TextUtils.isEmpty(transactionNo)) {
                try {
                    Bitmap code128Bitmap = QrCodeUtil.generateCode128Bitmap(transactionNo, context);
                    ivPaymentCodeBar.setImageBitmap(code128Bitmap);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
            }
            // The merchant order field repeats the transaction number shown under the barcode.
            tvPaymentMerchantOrder.setText(transactionNo);
            tvPaymentCurrency.setText(currency);
            double amount = transactionBean.getAmount();
            // Unlike the failure screen, the amount comes only from the bean, with no argument
            // fallback, so zero is shown as it is.
            tvPaymentAmount.setText(AmountFormatter.format2(amount) + " " + currency);
            tvPaymentCashierNo.setText(transactionBean.getCashierNo());
            // The pay time is read as yyyyMMddHHmmss in Shanghai time. It is shown in the device
            // time zone when isTimezoneLocal is true, and otherwise stays in Shanghai time. For
            // example, 143000 (Shanghai, UTC+8) becomes 06:30:00 on a UTC device.
            String supplierPayTime = transactionBean.getSupplierPayTime();
            // An empty or null pay time skips conversion and goes to setText unchanged.
            if (!TextUtils.isEmpty(supplierPayTime)) {
                try {
                    SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
                    sf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                    // parse reads from the start of the string, so characters after a valid
                    // 14-digit prefix are ignored instead of failing. The formatter is lenient by
                    // default, so an out-of-range month or day rolls over instead of throwing.
                    Date payDate = sf.parse(supplierPayTime);
                    SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    if (!presenter.isTimezoneLocal()) {// otherwise show Shanghai time
                        displayFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
                    }
                    supplierPayTime = displayFormat.format(payDate);
                } catch (Exception e) {
                    // When parsing fails, a raw string of at least 14 characters is cut by position
                    // into the same layout with no zone conversion; a shorter one is shown as it is.
                    if (supplierPayTime.length() >= 14) {
                        // Any characters past the 14th are dropped here.
                        supplierPayTime = supplierPayTime.substring(0, 4) + "-" +
                                supplierPayTime.substring(4, 6) + "-" +
                                supplierPayTime.substring(6, 8) + " " +
                                supplierPayTime.substring(8, 10) + ":" +
                                supplierPayTime.substring(10, 12) + ":" +
                                supplierPayTime.substring(12, 14);
                    }
                    e.printStackTrace();
                    Logger.error("PaymentFailedFragment date parseException " + supplierPayTime);
                }
            }
            // The pay time reaches this text view in whatever form it ended up: converted, cut by
            // position, or raw.
            tvPaymentTransactionTime.setText(supplierPayTime);
            tvPaymentChannel.setText(transactionBean.getPaymentChannelValue());

            // The payer login id and the channel transaction id are shown exactly as the bean
            // holds them.
            tvPaymentAliUserId.setText(transactionBean.getSupplierUserLoginId());
            tvPaymentChannelTransaction.setText(transactionBean.getSupplierTransId());

            //小费  税费 便利费
            String tip = getString(R.string.make_sure_tip) + ": " + AmountFormatter.format2(transactionBean.getTip()) + " " + currency;
            // The tip is shown in full with nothing taken off, unlike tax and the convenience fee.
            tvPaymentTransactionDetailTip.setText(tip);
            // Net tax is the tax minus its removed part, worked in BigDecimal. For example, tax
            // 1.50 with 0.50 removed gives 1.0, which is then formatted with format2 and the
            // currency.
            double tax = new BigDecimal(transactionBean.getTax()).subtract(new BigDecimal(transactionBean.getTaxRemovedAmount())).doubleValue();
            String taxStr = getString(R.string.setting_store_information_tax) + ": " + AmountFormatter.format2(tax) + " " + currency;
            tvPaymentTransactionDetailTax.setText(taxStr);
            // The convenience fee is reduced the same way. A removed amount larger than the fee
            // yields a negative figure, which is displayed as computed.
            double convenientFee = new BigDecimal(transactionBean.getConvenientFee()).subtract(new BigDecimal(transactionBean.getConvenientFeeRemovedAmount())).doubleValue();
            String convenientFeeStr = getString(R.string.setting_store_information_convenience_fee) + ": " + AmountFormatter.format2(convenientFee) + " " + currency;
            tvPaymentTransactionDetailConvenientFee.setText(convenientFeeStr);
        } else {
            Logger.error("PaymentSuccessfulFragment initData transactionBean is null");
        }
    }

    @Override
    protected FragmentAnimator createAnimator() {
        // Setting both enter and exit to 0 on the host activity's animator gives this receipt no
        // transition.
        FragmentAnimator fragmentAnimator = hostActivity.getFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    public static PaymentSuccessfulFragment newInstance() {
        PaymentSuccessfulFragment fragment = new PaymentSuccessfulFragment();
        return fragment;
    }

    /**
     * The ProgressView callbacks do nothing on this screen.
     */
    @Override
    public void showError(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void finishPage() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife fills the @BindView fields and attaches the @OnClick handler to views under
        // this root.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.bt_back_home, R.id.tv_enter_custom_content})
    @Override
    public void onClick(View view) {
        // Both bound ids come through this one handler; any other id falls to default and is
        // ignored.
        switch (view.getId()) {
            case R.id.bt_back_home:
                onBackPressedSupport();
                break;
            case R.id.tv_enter_custom_content:
                Bundle bundle = new Bundle();
                // The transaction number goes to the store reference screen, and request code 104
                // tags the result.
                bundle.putString("TRANSACTION_NO", transactionBean.getTransactionNo());
                EnterStoreRefFragment enterCustomFragment = EnterStoreRefFragment.newInstance();
                enterCustomFragment.setArguments(bundle);
                startForResult(enterCustomFragment, 104);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only result code 103 updates the store reference field, using the CUSTOM_ENTER_CONTENT
        // string from the returned bundle; other codes leave it unchanged.
        if (resultCode == 103) {
            tvPaymentStoreRefNo.setText(data.getString("CUSTOM_ENTER_CONTENT"));
        }
    }

    /**
     * 返回到Sale界面
     */
    @Override
    public boolean onBackPressedSupport() {
        // The result is set before finish so that it travels with the closing activity. The same
        // path serves the toolbar back button, the system back key and the home button.
        activity.setResult(105);
        popTo(SaleFragment.class, false);
        activity.finish();
        return true;
    }
}
