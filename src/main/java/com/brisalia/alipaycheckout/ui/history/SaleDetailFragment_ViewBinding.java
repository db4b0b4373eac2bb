/*
 * Connects the sale detail fragment to its inflated layout. The constructor looks up each required
 * view by resource id, casts it, stores it in the matching field of the fragment, and wires three
 * of those views to the fragment's onClick. Those three clickable views are also kept in this
 * binding's own fields so unbind can detach their listeners later. unbind is meant to run once,
 * after construction, when the fragment's views go away; it nulls every field the constructor set
 * and clears the listeners.
 */
package com.brisalia.alipaycheckout.ui.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class SaleDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private SaleDetailFragment target;

  /**
   * This and the next two fields are kept only so unbind can remove each view's click listener;
   * the matching fragment fields are nulled separately.
   */
  private View viewEnterCustomContent;

  private View viewPaymentRefundList;

  private View viewPaymentAmountExpand;

  /**
   * source must be the root of a layout that contains every id below. The fragment's fields are
   * assigned directly, so none of them can be private.
   */
  @UiThread
  public SaleDetailFragment_ViewBinding(final SaleDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted text names the field in that error. A layout that drops an id therefore fails here at
    // bind time rather than later with a null.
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
    target.btRefund = Utils.findRequiredViewAsType(source, R.id.bt_back_home, "field 'btRefund'", Button.class);
    target.tvPaymentCurrencyTitle = Utils.findRequiredViewAsType(source, R.id.tv_payment_currency_title, "field 'tvPaymentCurrencyTitle'", TextView.class);
    target.tvPaymentCodeBar = Utils.findRequiredViewAsType(source, R.id.tv_payment_code_bar, "field 'tvPaymentCodeBar'", TextView.class);
    target.ivPaymentAmountArrow = Utils.findRequiredViewAsType(source, R.id.iv_payment_amount_arrow, "field 'ivPaymentAmountArrow'", ImageView.class);
    target.llPaymentAmount = Utils.findRequiredViewAsType(source, R.id.ll_payment_amount, "field 'llPaymentAmount'", LinearLayout.class);
    target.tvPaymentRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_payment_refund_amount_money, "field 'tvPaymentRefundMoney'", TextView.class);
    target.tvPaymentNetReceivableMoney = Utils.findRequiredViewAsType(source, R.id.tv_payment_net_receivable_money, "field 'tvPaymentNetReceivableMoney'", TextView.class);
    // Views that also take clicks are fetched once as a plain View and then cast for the field.
    // That way the same instance gets the listener and is the one remembered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_enter_custom_content, "field 'tvEnterCustomContent' and method 'onClick'");
    target.tvEnterCustomContent = Utils.castView(view, R.id.tv_enter_custom_content, "field 'tvEnterCustomContent'", TextView.class);
    viewEnterCustomContent = view;
    // The debouncing listener ignores further clicks that arrive before the current one has been
    // handled, so a quick double tap reaches target.onClick once. All three views share that one
    // onClick, which has to tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_payment_refund_list, "field 'btPaymentRefundList' and method 'onClick'");
    target.btPaymentRefundList = Utils.castView(view, R.id.bt_payment_refund_list, "field 'btPaymentRefundList'", Button.class);
    viewPaymentRefundList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_payment_amount_expand, "field 'rlPaymentAmountExpand' and method 'onClick'");
    target.rlPaymentAmountExpand = Utils.castView(view, R.id.rl_payment_amount_expand, "field 'rlPaymentAmountExpand'", RelativeLayout.class);
    viewPaymentAmountExpand = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining fields are plain lookups with no listener attached.
    target.tvPaymentTransactionDetailTip = Utils.findRequiredViewAsType(source, R.id.tv_payment_transaction_detail_tip, "field 'tvPaymentTransactionDetailTip'", TextView.class);
    target.tvPaymentTransactionDetailConvenientFee = Utils.findRequiredViewAsType(source, R.id.tv_payment_transaction_detail_convenient_fee, "field 'tvPaymentTransactionDetailConvenientFee'", TextView.class);
    target.tvPaymentTransactionDetailTax = Utils.findRequiredViewAsType(source, R.id.tv_payment_transaction_detail_tax, "field 'tvPaymentTransactionDetailTax'", TextView.class);
    target.tvPaymentCashierNo = Utils.findRequiredViewAsType(source, R.id.tv_payment_cashier_no, "field 'tvPaymentCashierNo'", TextView.class);
    target.tvPaymentChannel = Utils.findRequiredViewAsType(source, R.id.tv_payment_channel, "field 'tvPaymentChannel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and clearing the field first means a second call finds null and
    // throws, instead of nulling the fields twice.
    SaleDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views of a layout that is being torn
    // down, so those views can be collected.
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
    target.btRefund = null;
    target.tvPaymentCurrencyTitle = null;
    target.tvPaymentCodeBar = null;
    target.ivPaymentAmountArrow = null;
    target.llPaymentAmount = null;
    target.tvPaymentRefundMoney = null;
    target.tvPaymentNetReceivableMoney = null;
    target.tvEnterCustomContent = null;
    target.btPaymentRefundList = null;
    target.rlPaymentAmountExpand = null;
    target.tvPaymentTransactionDetailTip = null;
    target.tvPaymentTransactionDetailConvenientFee = null;
    target.tvPaymentTransactionDetailTax = null;
    target.tvPaymentCashierNo = null;
    target.tvPaymentChannel = null;

    // The anonymous listeners capture the fragment, so they are removed from the views before the
    // references are dropped. These fields are non-null whenever target was, because the
    // constructor sets both.
    viewEnterCustomContent.setOnClickListener(null);
    viewEnterCustomContent = null;
    viewPaymentRefundList.setOnClickListener(null);
    viewPaymentRefundList = null;
    viewPaymentAmountExpand.setOnClickListener(null);
    viewPaymentAmountExpand = null;
  }
}
