/*
 * Binds a PaymentSuccessfulFragment's views. The constructor looks up each required view by id in
 * the source tree, casts it to the expected widget type and stores it in the fragment's fields. It
 * also sends clicks on the back-home button and the custom-content text to the fragment's
 * onClick(View). unbind() undoes all of this: it clears every field it set and detaches both
 * listeners. It may run only once per binding, and the constructor must finish before the fragment
 * reads any bound field.
 */
package com.brisalia.alipaycheckout.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class PaymentSuccessfulFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields were filled. unbind() sets it to null, which is how a second
     * unbind() call is detected.
     */
    private PaymentSuccessfulFragment target;

    /**
     * Kept so unbind() can remove the back-home click listener, because the fragment's own
     * btBackHome field is nulled before that happens.
     */
    private View btBackHomeView;


    /**
     * Kept for the same reason as btBackHomeView, for the custom-content text view's listener.
     */
    private View tvEnterCustomContentView;


    @UiThread
    public PaymentSuccessfulFragment_ViewBinding(final PaymentSuccessfulFragment target, View source) {
        this.target = target;

        // Reused for both clickable views, which need the plain View for the listener as well as
        // the cast field.
        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class. The quoted text names the field in that error.
        target.tvPaymentCurrency = Utils.findRequiredViewAsType(source, R.id.tv_payment_currency, "field 'tvPaymentCurrency'", TextView.class);
        target.tvPaymentAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount_title, "field 'tvPaymentAmountTitle'", TextView.class);
        target.tvPaymentAmount = Utils.findRequiredViewAsType(source, R.id.tv_payment_amount, "field 'tvPaymentAmount'", TextView.class);
        target.tvPaymentExchangeRateTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_exchange_rate_title, "field 'tvPaymentExchangeRateTitle'", TextView.class);
        target.tvPaymentExchangeRate = Utils.findRequiredViewAsType(source, R.id.tv_payment_exchange_rate, "field 'tvPaymentExchangeRate'", TextView.class);
        target.tvPaymentAliUserIdTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_ali_user_id_title, "field 'tvPaymentAliUserIdTitle'", TextView.class);
        target.tvPaymentAliUserId = Utils.findRequiredViewAsType(source, R.id.tv_payment_ali_user_id, "field 'tvPaymentAliUserId'", TextView.class);
        target.tvPaymentTransactionTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_transaction_time_title, "field 'tvPaymentTransactionTimeTitle'", TextView.class);
        target.tvPaymentTransactionTime = Utils.findRequiredViewAsType(source, R.id.tv_payment_transaction_time, "field 'tvPaymentTransactionTime'", TextView.class);
        target.tvPaymentChannelTransactionTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_channel_transaction_title, "field 'tvPaymentChannelTransactionTitle'", TextView.class);
        target.tvPaymentChannelTransaction = Utils.findRequiredViewAsType(source, R.id.tv_payment_channel_transaction, "field 'tvPaymentChannelTransaction'", TextView.class);
        target.tvPaymentMerchantOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_merchant_order_title, "field 'tvPaymentMerchantOrderTitle'", TextView.class);
        target.tvPaymentMerchantOrder = Utils.findRequiredViewAsType(source, R.id.tv_payment_merchant_order, "field 'tvPaymentMerchantOrder'", TextView.class);
        target.tvPaymentStoreRefNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_store_ref_no_title, "field 'tvPaymentStoreRefNoTitle'", TextView.class);
        target.tvPaymentStoreRefNo = Utils.findRequiredViewAsType(source, R.id.tv_payment_store_ref_no, "field 'tvPaymentStoreRefNo'", TextView.class);
        target.ivPaymentCodeBar = Utils.findRequiredViewAsType(source, R.id.iv_payment_code_bar, "field 'ivPaymentCodeBar'", ImageView.class);

        // Looked up untyped first so one View can be cast into btBackHome and also receive the
        // listener. The description names both uses, so a missing view reports both.
        view = Utils.findRequiredView(source, R.id.bt_back_home, "field 'btBackHome' and method 'onClick'");

        target.btBackHome = Utils.castView(view, R.id.bt_back_home, "field 'btBackHome'", Button.class);
        btBackHomeView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it
        // after the current one, so a fast double tap runs onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the clicked view so the fragment's single onClick(View) can tell this
                // button from tvEnterCustomContent by id.
                target.onClick(clickedView);
            }
        });

        target.tvPaymentCurrencyTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_currency_title, "field 'tvPaymentCurrencyTitle'", TextView.class);
        target.tvPaymentCodeBar = Utils.findRequiredViewAsType(source, R.id.tv_payment_code_bar, "field 'tvPaymentCodeBar'", TextView.class);
        target.ivPaymentAmountArrow = Utils.findRequiredViewAsType(source, R.id.iv_payment_amount_arrow, "field 'ivPaymentAmountArrow'", ImageView.class);
        target.llPaymentAmount = Utils.findRequiredViewAsType(source, R.id.ll_payment_amount, "field 'llPaymentAmount'", LinearLayout.class);
        target.tvPaymentRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_payment_refund_amount_money, "field 'tvPaymentRefundMoney'", TextView.class);
        target.tvPaymentNetReceivableMoney = Utils.findRequiredViewAsType(source, R.id.tv_payment_net_receivable_money, "field 'tvPaymentNetReceivableMoney'", TextView.class);

        // Same pattern as the back-home button: one lookup serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.tv_enter_custom_content, "field 'tvEnterCustomContent' and method 'onClick'");

        target.tvEnterCustomContent = Utils.castView(view, R.id.tv_enter_custom_content, "field 'tvEnterCustomContent'", TextView.class);
        tvEnterCustomContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Goes to the same fragment method as the back-home button, so both views share
                // one handler.
                target.onClick(clickedView);
            }
        });

        target.tvPaymentTransactionDetailTip = Utils.findRequiredViewAsType(source, R.id.tv_payment_transaction_detail_tip, "field 'tvPaymentTransactionDetailTip'", TextView.class);
        target.tvPaymentTransactionDetailConvenientFee = Utils.findRequiredViewAsType(source, R.id.tv_payment_transaction_detail_convenient_fee, "field 'tvPaymentTransactionDetailConvenientFee'", TextView.class);
        target.tvPaymentTransactionDetailTax = Utils.findRequiredViewAsType(source, R.id.tv_payment_transaction_detail_tax, "field 'tvPaymentTransactionDetailTax'", TextView.class);
        target.tvPaymentCashierNo = Utils.findRequiredViewAsType(source, R.id.tv_payment_cashier_no, "field 'tvPaymentCashierNo'", TextView.class);
        target.tvPaymentChannel = Utils.findRequiredViewAsType(source, R.id.tv_payment_channel, "field 'tvPaymentChannel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before this.target is cleared, so the fields below can still be
        // reached.
        PaymentSuccessfulFragment target = this.target;
        // A null target means unbind() already ran, so a repeated call fails with an exception
        // instead of nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the fragment keeps no references to views of a layout
        // that is being torn down.
        target.tvPaymentCurrency = null;
        target.tvPaymentAmountTitle = null;
        target.tvPaymentAmount = null;
        target.tvPaymentExchangeRateTitle = null;
        target.tvPaymentExchangeRate = null;
        target.tvPaymentAliUserIdTitle = null;
        target.tvPaymentAliUserId = null;
        target.tvPaymentTransactionTimeTitle = null;
        target.tvPaymentTransactionTime = null;
        target.tvPaymentChannelTransactionTitle = null;
        target.tvPaymentChannelTransaction = null;
        target.tvPaymentMerchantOrderTitle = null;
        target.tvPaymentMerchantOrder = null;
        target.tvPaymentStoreRefNoTitle = null;
        target.tvPaymentStoreRefNo = null;
        target.ivPaymentCodeBar = null;
        target.btBackHome = null;
        target.tvPaymentCurrencyTitle = null;
        target.tvPaymentCodeBar = null;
        target.ivPaymentAmountArrow = null;
        target.llPaymentAmount = null;
        target.tvPaymentRefundMoney = null;
        target.tvPaymentNetReceivableMoney = null;
        target.tvEnterCustomContent = null;
        target.tvPaymentTransactionDetailTip = null;
        target.tvPaymentTransactionDetailConvenientFee = null;
        target.tvPaymentTransactionDetailTax = null;
        target.tvPaymentCashierNo = null;
        target.tvPaymentChannel = null;

        // The listener is removed so the view can no longer call into the fragment, then the
        // reference is dropped.
        btBackHomeView.setOnClickListener(null);
        btBackHomeView = null;

        tvEnterCustomContentView.setOnClickListener(null);
        tvEnterCustomContentView = null;
    }
}
