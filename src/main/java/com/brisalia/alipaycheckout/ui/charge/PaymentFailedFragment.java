/*
 * Shows the result screen for a payment that did not go through: the amount, the transaction
 * number as text and as a Code 128 barcode, an optional error message and a time. initData reads
 * everything from the fragment arguments and from stored preferences, and ButterKnife binds the
 * annotated views in onCreateView. The toolbar back button and the system back key both leave
 * through onBackPressedSupport, which unwinds to SaleFragment and finishes the host activity.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.bean.TransactionBean;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.ui.home.SaleFragment;
import com.brisalia.alipaycheckout.util.AmountFormatter;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.brisalia.alipaycheckout.util.QrCodeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PaymentFailedFragment extends CoreBaseFragment {

    @BindView(R.id.tv_payment_amount)
    TextView tvPaymentAmount;
    @BindView(R.id.tv_payment_transaction_time)
    TextView tvPaymentTransactionTime;
    @BindView(R.id.tv_payment_transaction_id)
    TextView tvPaymentTransactionId;
    @BindView(R.id.iv_payment_code_bar)
    ImageView ivPaymentCodeBar;
    @BindView(R.id.tv_payment_code_bar)
    TextView tvPaymentCodeBar;
    @BindView(R.id.tv_payment_error_info)
    TextView tvPaymentErrorInfo;
    private Toolbar toolbar;
    /**
     * Holds the preference value by default; the transaction's own currency replaces it when that
     * is non-empty.
     */
    private String currency;

    public PaymentFailedFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_payment_failed;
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
    }

    /**
     * 返回到Sale界面
     */
    @Override
    public boolean onBackPressedSupport() {
        // The result is set before finish so that it is delivered with the closing activity.
        activity.setResult(105);
        popTo(SaleFragment.class, false);
        activity.finish();
        return true;
    }

  @Override
  public void initData() {
      currency = PreferenceStore.getInstance().get("TRANSACTION_CURRENCY", "", String.class);
      Bundle arguments = getArguments();
      // A missing or empty message leaves the layout's default text in place.
      String paymentErrorMsg = arguments.getString("PAYMENT_ERROR_MSG", "");
      if (!TextUtils.isEmpty(paymentErrorMsg)) {
          tvPaymentErrorInfo.setText(paymentErrorMsg);
      }
      // The amount from the arguments is only a fallback. A transaction amount above zero
      // overrides it, so a zero or negative bean amount keeps this value, and 0 is used when the
      // key is absent.
      double totalMoney = arguments.getDouble("total_money", 0D);

      TransactionBean transactionBean = arguments.getParcelable("TRANSACTION");
      if (transactionBean != null) {
          String transactionNo = transactionBean.getTransactionNo();
          tvPaymentCodeBar.setText(transactionNo);
          tvPaymentTransactionId.setText(transactionNo);
          // No barcode is drawn for an empty number. An encoding failure is only printed, and the
          // image view is left unchanged.
          if (!TextUtils.isEmpty(transactionNo)) {
              try {
                Bitmap code128Bitmap = QrCodeUtil.generateCode128Bitmap(transactionNo, context);
                  ivPaymentCodeBar.setImageBitmap(code128Bitmap);
              } catch (WriterException e) {
                  e.printStackTrace();
              }
          }
          if (transactionBean.getAmount() > 0) {
              totalMoney = transactionBean.getAmount();
          }
          if (!TextUtils.isEmpty(transactionBean.getCurrency())) {
              currency = transactionBean.getCurrency();
          }
      } else {
          Logger.error("PaymentFailedFragment initData transactionBean is null");
      }
      // For example, a total of 25 with currency HKD shows the format2 result for 25, a space,
      // then HKD. With no currency from either source, the text ends in a bare space.
      tvPaymentAmount.setText(AmountFormatter.format2(totalMoney) +" "+ currency);
      // The time shown comes from the device clock when initData runs. The millisecond count is
      // kept as fallback text in case formatting throws.
      long currentTimeMillis = System.currentTimeMillis();
      try {
          Date d = new Date();
          SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
          String format = sf.format(d);
          tvPaymentTransactionTime.setText(format);
      } catch (Exception e) {
          tvPaymentTransactionTime.setText(""+currentTimeMillis);
          Logger.error("PaymentFailedFragment date parseException ");
      }
  }


    @Override
    protected FragmentAnimator createAnimator() {
        // Setting both enter and exit to 0 on the host activity's animator gives this screen no
        // transition.
        FragmentAnimator fragmentAnimator = hostActivity.getFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    public static PaymentFailedFragment newInstance() {
        PaymentFailedFragment fragment = new PaymentFailedFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

}
