/*
 * Binds the six result views of PaymentFailedFragment by id into its package-visible fields, and
 * clears them again in unbind. It holds the fragment only between construction and the one allowed
 * unbind call.
 */
package com.brisalia.alipaycheckout.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class PaymentFailedFragment_ViewBinding implements Unbinder {
  private PaymentFailedFragment target;

  @UiThread
  public PaymentFailedFragment_ViewBinding(PaymentFailedFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or if the view is not of the given class.
    // The quoted text names the field in that error.
    target.tvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'tvPaymentAmount'", TextView.class);
    target.tvPaymentTransactionTime = Utils.findRequiredViewAsType(source, R.id.tv_payment_transaction_time, "field 'tvPaymentTransactionTime'", TextView.class);
    target.tvPaymentTransactionId = Utils.findRequiredViewAsType(source, R.id.tv_payment_transaction_id, "field 'tvPaymentTransactionId'", TextView.class);
    target.ivPaymentCodeBar = Utils.findRequiredViewAsType(source, R.id.iv_payment_code_bar, "field 'ivPaymentCodeBar'", ImageView.class);
    target.tvPaymentCodeBar = Utils.findRequiredViewAsType(source, R.id.tv_payment_code_bar, "field 'tvPaymentCodeBar'", TextView.class);
    target.tvPaymentErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_payment_error_info, "field 'tvPaymentErrorInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentFailedFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the destroyed view tree.
    target.tvPaymentAmount = null;
    target.tvPaymentTransactionTime = null;
    target.tvPaymentTransactionId = null;
    target.ivPaymentCodeBar = null;
    target.tvPaymentCodeBar = null;
    target.tvPaymentErrorInfo = null;
  }
}
