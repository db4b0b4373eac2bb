/*
 * Binds a RefundAmountFragment's input and text fields and its refund button by id. Button clicks
 * go through a debouncing listener to the fragment's no-argument onClick(). unbind() clears those
 * fields and the listener, and throws if it is called a second time.
 */
package com.brisalia.alipaycheckout.ui.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class RefundAmountFragment_ViewBinding implements Unbinder {
    private RefundAmountFragment target;

    /**
     * Kept so unbind() can detach the listener after the fragment's btRefund field has been
     * nulled.
     */
    private View btRefundView;


    @UiThread
    public RefundAmountFragment_ViewBinding(final RefundAmountFragment target, View source) {
        this.target = target;

        View view;
        target.tvTotalRefundableMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_refundable_money, "field 'tvTotalRefundableMoney'", TextView.class);
        target.tvTotalRefundableTitle = Utils.findRequiredViewAsType(source, R.id.tv_total_refundable_title, "field 'tvTotalRefundableTitle'", TextView.class);
        target.etRefundAdminName = Utils.findRequiredViewAsType(source, R.id.et_refund_admin_name, "field 'etRefundAdminName'", EditText.class);
        target.etRefundAdminPassword = Utils.findRequiredViewAsType(source, R.id.et_refund_admin_password, "field 'etRefundAdminPassword'", EditText.class);
        target.etRefundAmountMoney = Utils.findRequiredViewAsType(source, R.id.et_refund_amount_money, "field 'etRefundAmountMoney'", EditText.class);
        target.tvEnterRefundAmountError = Utils.findRequiredViewAsType(source, R.id.tv_enter_refund_amount_error, "field 'tvEnterRefundAmountError'", TextView.class);

        // One lookup serves both the btRefund field and the click listener. A missing view throws,
        // and the message names both uses.
        view = Utils.findRequiredView(source, R.id.bt_refund, "field 'btRefund' and method 'onClick'");

        target.btRefund = Utils.castView(view, R.id.bt_refund, "field 'btRefund'", Button.class);
        btRefundView = view;
        // Ignores repeat clicks until the main thread re-enables the listener, so a double tap
        // submits one refund request, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Calls the no-argument onClick(), which starts submitRefund.
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundAmountFragment target = this.target;
        // A null target means the bindings were already cleared, so the second call fails instead
        // of touching fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTotalRefundableMoney = null;
        target.tvTotalRefundableTitle = null;
        target.etRefundAdminName = null;
        target.etRefundAdminPassword = null;
        target.etRefundAmountMoney = null;
        target.tvEnterRefundAmountError = null;
        target.btRefund = null;

        // The listener is removed so the button no longer calls into the fragment once the binding
        // is released.
        btRefundView.setOnClickListener(null);
        btRefundView = null;
    }
}
