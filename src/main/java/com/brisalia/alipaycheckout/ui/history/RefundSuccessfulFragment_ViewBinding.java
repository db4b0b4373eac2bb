/*
 * Connects RefundSuccessfulFragment's @BindView fields and its click handler to the views of an
 * inflated layout, and later disconnects them. The constructor looks up every view by id in source
 * and assigns it to the target's field. It fails with the given field description if a view is
 * missing or has the wrong type. The store-reference link also gets a debouncing listener that
 * forwards taps to the fragment's onClick. unbind reverses all of this and may be called only
 * once.
 */
package com.brisalia.alipaycheckout.ui.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class RefundSuccessfulFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private RefundSuccessfulFragment target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View enterStoreRefView;

  @UiThread
  public RefundSuccessfulFragment_ViewBinding(final RefundSuccessfulFragment target, View source) {
    this.target = target;

    View view;
    target.tvPaymentAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount_title, "field 'tvPaymentAmountTitle'", TextView.class);
    target.tvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'tvPaymentAmount'", TextView.class);
    target.tvPaymentChannelTransactionOder = Utils.findRequiredViewAsType(source, R.id.tv_payment_channel_transaction_oder, "field 'tvPaymentChannelTransactionOder'", TextView.class);
    target.tvPaymentMerchantOder = Utils.findRequiredViewAsType(source, R.id.tv_payment_merchant_oder, "field 'tvPaymentMerchantOder'", TextView.class);
    target.tvPaymentCashierId = Utils.findRequiredViewAsType(source, R.id.tv_payment_cashier_id, "field 'tvPaymentCashierId'", TextView.class);
    target.tvPaymentTransactionTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_transaction_time_title, "field 'tvPaymentTransactionTimeTitle'", TextView.class);
    target.tvPaymentTransactionTime = Utils.findRequiredViewAsType(source, R.id.tv_payment_transaction_time, "field 'tvPaymentTransactionTime'", TextView.class);
    target.tvPaymentRefundTransactionOder = Utils.findRequiredViewAsType(source, R.id.tv_payment_refund_transaction_oder, "field 'tvPaymentRefundTransactionOder'", TextView.class);
    target.tvPaymentStoreRefNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_store_ref_no_title, "field 'tvPaymentStoreRefNoTitle'", TextView.class);
    target.tvPaymentStoreRefNo = Utils.findRequiredViewAsType(source, R.id.tv_payment_store_ref_no, "field 'tvPaymentStoreRefNo'", TextView.class);
    target.ivPaymentCodeBar = Utils.findRequiredViewAsType(source, R.id.iv_payment_code_bar, "field 'ivPaymentCodeBar'", ImageView.class);
    target.tvPaymentCodeBar = Utils.findRequiredViewAsType(source, R.id.tv_payment_code_bar, "field 'tvPaymentCodeBar'", TextView.class);
    // This view is both a field and a click source, so it is found once, cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_payment_refund_enter_store_ref, "field 'tvPaymentRefundEnterStoreRef' and method 'onClick'");
    target.tvPaymentRefundEnterStoreRef = Utils.castView(view, R.id.tv_payment_refund_enter_store_ref, "field 'tvPaymentRefundEnterStoreRef'", TextView.class);
    enterStoreRefView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvPaymentCashierNo = Utils.findRequiredViewAsType(source, R.id.tv_payment_cashier_no, "field 'tvPaymentCashierNo'", TextView.class);
    target.tvPaymentChannel = Utils.findRequiredViewAsType(source, R.id.tv_payment_channel, "field 'tvPaymentChannel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundSuccessfulFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPaymentAmountTitle = null;
    target.tvPaymentAmount = null;
    target.tvPaymentChannelTransactionOder = null;
    target.tvPaymentMerchantOder = null;
    target.tvPaymentCashierId = null;
    target.tvPaymentTransactionTimeTitle = null;
    target.tvPaymentTransactionTime = null;
    target.tvPaymentRefundTransactionOder = null;
    target.tvPaymentStoreRefNoTitle = null;
    target.tvPaymentStoreRefNo = null;
    target.ivPaymentCodeBar = null;
    target.tvPaymentCodeBar = null;
    target.tvPaymentRefundEnterStoreRef = null;
    target.tvPaymentCashierNo = null;
    target.tvPaymentChannel = null;

    // Removing the listener stops further taps from reaching the fragment after its fields are
    // cleared.
    enterStoreRefView.setOnClickListener(null);
    enterStoreRefView = null;
  }
}
