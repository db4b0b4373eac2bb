/*
 * Shows the receipt for a completed refund. initData reads a RefundTransactionBean from the
 * fragment arguments and fills the bound views with the amount and currency, order numbers,
 * cashier, channel, formatted time and store reference, plus a Code 128 barcode of the transaction
 * number. The store reference can be replaced through EnterStoreRefFragment, and its answer comes
 * back in onFragmentResult. Back navigation sets a result code on the host activity, pops to
 * HistoryFragment and finishes the activity. The view fields are filled by the ButterKnife binding
 * made in onCreateView.
 */
package com.brisalia.alipaycheckout.ui.history;

import android.annotation.SuppressLint;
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
import com.brisalia.alipaycheckout.bean.RefundTransactionBean;
import com.brisalia.alipaycheckout.model.PreferencesModel;
import com.brisalia.alipaycheckout.presenter.HomePresenter;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.ui.EnterStoreRefFragment;
import com.brisalia.alipaycheckout.ui.home.HistoryFragment;
import com.brisalia.alipaycheckout.util.AmountFormatter;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.QrCodeUtil;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.brisalia.alipaycheckout.view.ProgressView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Uses HomePresenter for the analytics label and for choosing the time zone of the displayed time.
 */
public class RefundSuccessfulFragment extends CoreBaseFragment<HomePresenter, PreferencesModel>
    implements ProgressView {

  @BindView(R.id.tv_payment_amount_title) TextView tvPaymentAmountTitle;
  @BindView(R.id.tv_payment_amount) TextView tvPaymentAmount;
  @BindView(R.id.tv_payment_channel_transaction_oder) TextView tvPaymentChannelTransactionOder;
  @BindView(R.id.tv_payment_merchant_oder) TextView tvPaymentMerchantOder;
  @BindView(R.id.tv_payment_cashier_id) TextView tvPaymentCashierId;
  @BindView(R.id.tv_payment_transaction_time_title) TextView tvPaymentTransactionTimeTitle;
  @BindView(R.id.tv_payment_transaction_time) TextView tvPaymentTransactionTime;
  @BindView(R.id.tv_payment_refund_transaction_oder) TextView tvPaymentRefundTransactionOder;
  @BindView(R.id.tv_payment_store_ref_no_title) TextView tvPaymentStoreRefNoTitle;
  @BindView(R.id.tv_payment_store_ref_no) TextView tvPaymentStoreRefNo;
  @BindView(R.id.iv_payment_code_bar) ImageView ivPaymentCodeBar;
  @BindView(R.id.tv_payment_code_bar) TextView tvPaymentCodeBar;
  @BindView(R.id.tv_payment_refund_enter_store_ref) TextView tvPaymentRefundEnterStoreRef;
  @BindView(R.id.tv_payment_cashier_no) TextView tvPaymentCashierNo;
  @BindView(R.id.tv_payment_channel) TextView tvPaymentChannel;

  /**
   * Parcelable read from the "REFUND_AMOUNT_BEAN" argument in initData; onClick reads its
   * transaction number again when the store-reference link is tapped.
   */
  private RefundTransactionBean refundTransactionBean;
  /**
   * Currency code shown after the amount: the stored TRANSACTION_CURRENCY preference, replaced by
   * the bean's own currency when that is non-empty.
   */
  private String currency;
  private Toolbar toolbar;

  @Override public int getLayoutId() {
    return R.layout.fragment_refund_success;
  }

  @Override public void initView(View view, @Nullable Bundle savedInstanceState) {
    toolbar = view.findViewById(R.id.toolbar);
    initToolbar(toolbar);

    toolbar.findViewById(R.id.toolbar_ll_back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        onBackPressedSupport();
      }
    });

    // Sets a plain title first; initData appends the currency in brackets once the bean has been
    // read.
    tvPaymentAmountTitle.setText(getString(R.string.refund_amount));
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Falls back to the label "none" when no presenter is attached, so the analytics event is
    // always sent.
    String account = presenter != null ? presenter.getLastAccount() : "none";
    tracker.send(new HitBuilders.EventBuilder()
        .setCategory("Refund")
        .setAction("Detail")
        .setLabel(account)
        .build());
  }

  @Override public boolean onBackPressedSupport() {
    // Result code 105 is set before the activity finishes, so the caller of this activity receives
    // it.
    activity.setResult(105);
    popTo(HistoryFragment.class, false);
    activity.finish();

    return true;
  }

  @Override public void initData() {
    currency = PreferenceStore.getInstance().get("TRANSACTION_CURRENCY", "",
        String.class);
    refundTransactionBean = getArguments()
        .getParcelable("REFUND_AMOUNT_BEAN");

    if (refundTransactionBean != null) {
      // For example, a stored preference of "USD" and a bean currency of "CNY" gives the title
      // "<refund amount>(CNY)", and the amount text is format2's output followed by " CNY".
      if (!TextUtils.isEmpty(refundTransactionBean.getCurrency())) {
        currency = refundTransactionBean.getCurrency();
      }

      tvPaymentAmountTitle.setText(getString(R.string.refund_amount) + "(" + currency + ")");
      tvPaymentAmount.setText(AmountFormatter.format2(refundTransactionBean.getRefundAmount())
          + " " + currency);
      tvPaymentChannelTransactionOder.setText(refundTransactionBean.getSupplierTransId());

      String transactionNo = refundTransactionBean.getTransactionNo();
      // The barcode text, its image and the merchant order are only filled when the refund has a
      // transaction number; otherwise those views keep their layout contents.
      if (!TextUtils.isEmpty(transactionNo)) {
        tvPaymentCodeBar.setText(transactionNo);
        tvPaymentMerchantOder.setText(refundTransactionBean.getOriginalTransactionNo());

        try {
          Bitmap bitmap = QrCodeUtil.generateCode128Bitmap(transactionNo, context);
          ivPaymentCodeBar.setImageBitmap(bitmap);
        } catch (WriterException e){
          e.printStackTrace();
        }
      }

      tvPaymentChannel.setText(refundTransactionBean.getPaymentChannelValue());
      tvPaymentCashierId.setText(refundTransactionBean.getSupplierUserLoginId());
      tvPaymentCashierNo.setText(refundTransactionBean.getCashierNo());


      // The supplier pay time arrives as a 14-digit yyyyMMddHHmmss string and is read in the
      // Asia/Shanghai zone, then reformatted to yyyy-MM-dd HH:mm:ss.
      String datetime = refundTransactionBean.getSupplierPayTime();
      if (!TextUtils.isEmpty(datetime)) {
        try {
          @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss",
              Locale.ENGLISH);
          sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));

          Date date = sdf.parse(datetime);

          @SuppressLint("SimpleDateFormat") SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
          // When the local time zone is preferred, displayFormat keeps the device default zone, so
          // the shown time is converted from Shanghai time; otherwise it is shown in Shanghai time.
          if (!presenter.isTimezoneLocal()) {
            displayFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
          }
          datetime = displayFormat.format(date);
        } catch (Exception e) {
          StringBuilder sb = new StringBuilder();
          sb.append(datetime.substring(0, 4))
              .append("-")
              .append(datetime.substring(4,6))
              .append("-")
              .append(datetime.substring(6, 8))
              .append(" ")
              .append(datetime.substring(8, 10))
              .append(":")
              .append(datetime.substring(10, 12))
              .append(":")
              .append(datetime.substring(12, 14));
          datetime = sb.toString();

          Logger.error("PaymentFailedFragment date parseException " + datetime);
        }
      }

      // An empty pay time is shown as it arrived.
      tvPaymentTransactionTime.setText(datetime);




      // Shows the same transaction number used for the barcode, but here it is set even when it is
      // empty.
      tvPaymentRefundTransactionOder.setText(refundTransactionBean.getTransactionNo());

      String partnerReferId = refundTransactionBean.getPartnerReferId();
      // An empty partner reference is shown as the literal "none".
      if (TextUtils.isEmpty(partnerReferId)) {
        tvPaymentStoreRefNo.setText("none");
      } else {
        tvPaymentStoreRefNo.setText(partnerReferId);
      }

    } else {
      Logger.error("PaymentSuccessfulFragment initData refundTransactionBean is null");
    }
  }

  @Override protected FragmentAnimator createAnimator() {
    // Both the enter and exit values are set to 0 on the animator taken from hostActivity before
    // it is returned.
    FragmentAnimator animator = hostActivity.getFragmentAnimator();
    animator.setEnter(0);
    animator.setExit(0);
    return animator;
  }

  /**
   * Sets no arguments. Callers must put the REFUND_AMOUNT_BEAN parcelable in the arguments with
   * setArguments, because initData reads it.
   */
  public static RefundSuccessfulFragment newInstance() {
    RefundSuccessfulFragment fragment = new RefundSuccessfulFragment();
    return fragment;
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // ButterKnife.bind fills the @BindView fields from the view that the base class returns, and
    // it also wires the click handler below.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    ButterKnife.bind(this, view);
    return view;
  }

  /**
   * Opens EnterStoreRefFragment with this refund's transaction number under TRANSACTION_NO, and
   * waits for its answer under request code 104.
   */
  @OnClick({R.id.tv_payment_refund_enter_store_ref})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_payment_refund_enter_store_ref:

        Bundle bundle = new Bundle();
        bundle.putString("TRANSACTION_NO", refundTransactionBean.getTransactionNo());

        EnterStoreRefFragment enterStoreRefFragment = EnterStoreRefFragment.newInstance();
        enterStoreRefFragment.setArguments(bundle);
        startForResult(enterStoreRefFragment, 104);
        break;
      default:
        break;
    }
  }

  @Override protected void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    super.onFragmentResult(requestCode, resultCode, data);

    // Only result code 103 updates the store reference, using the text under CUSTOM_ENTER_CONTENT;
    // any other result leaves the current value.
    if (resultCode == 103) {
      tvPaymentStoreRefNo.setText(data.getString("CUSTOM_ENTER_CONTENT"));
    }
  }

  /**
   * The ProgressView callbacks below are empty, so calls to them change nothing on this screen.
   */
  @Override
  public void showMessage(String message) {

  }

  @Override public void showLoading() {

  }

  @Override public void hideLoading() {

  }

  @Override public void dismissDialog() {

  }

  @Override public void finishPage() {

  }
}
