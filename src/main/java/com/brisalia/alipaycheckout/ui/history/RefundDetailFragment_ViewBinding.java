/*
 * Binds RefundDetailFragment's annotated view fields to views inside the inflated source, and
 * wires the store-reference click to the fragment's onClick. The constructor resolves each id
 * through Utils, which throws if a view is missing or has the wrong type. unbind nulls the same
 * fields and detaches the click listener. The target field makes unbind usable once per binding.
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

public class RefundDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    private RefundDetailFragment target;

    /**
     * Kept so unbind can remove the click listener after the fragment's field has been nulled.
     */
    private View viewEnterStoreRef;

    @UiThread
    public RefundDetailFragment_ViewBinding(final RefundDetailFragment target, View source) {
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
        // Uses findRequiredView plus castView, because this one view is both a bound field and a
        // click source. The description string names both, so an error message points at each use.
        view = Utils.findRequiredView(source, R.id.tv_payment_refund_enter_store_ref, "field 'tvPaymentRefundEnterStoreRef' and method 'onClick'");
        target.tvPaymentRefundEnterStoreRef = Utils.castView(view, R.id.tv_payment_refund_enter_store_ref, "field 'tvPaymentRefundEnterStoreRef'", TextView.class);
        viewEnterStoreRef = view;
        // ButterKnife's DebouncingOnClickListener drops a click that follows another too quickly.
        // A double tap therefore runs onClick, which starts EnterStoreRefFragment for a result,
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPaymentCashierNo = Utils.findRequiredViewAsType(source, R.id.tv_payment_cashier_no, "field 'tvPaymentCashierNo'", TextView.class);
        target.tvPaymentChannel = Utils.findRequiredViewAsType(source, R.id.tv_payment_channel, "field 'tvPaymentChannel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundDetailFragment target = this.target;
        // A second unbind throws instead of silently nulling fields that are already null.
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

        // Clearing the listener drops the anonymous class's reference to the fragment, so the view
        // no longer keeps it reachable.
        viewEnterStoreRef.setOnClickListener(null);
        viewEnterStoreRef = null;
    }
}
