/*
 * Binds a ReportFragment's layout views to its fields and routes clicks on the date-selection bar
 * to the fragment's onClick, under Butterknife's Unbinder contract. The constructor looks up each
 * view once by id. unbind reverses every step: it nulls the fragment's view fields and detaches
 * the single click listener. Each binding pairs one construction with at most one unbind.
 */
package com.brisalia.alipaycheckout.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class ReportFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; nulling it marks the binding as cleared, so a second unbind throws.
   */
  private ReportFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still detach the click listener after that
   * field has been nulled.
   */
  private View rlReportSelectBarView;

  @UiThread
  public ReportFragment_ViewBinding(final ReportFragment target, View source) {
    this.target = target;

    View view;
    target.tvReportSelectDate = Utils.findRequiredViewAsType(source, R.id.tv_report_select_date, "field 'tvReportSelectDate'", TextView.class);
    target.ivReportSelectDateArrow = Utils.findRequiredViewAsType(source, R.id.iv_report_select_date_arrow, "field 'ivReportSelectDateArrow'", ImageView.class);
    // findRequiredView throws if the id is absent from source. The quoted description names both
    // the field and the onClick method, so the error says which binding failed.
    view = Utils.findRequiredView(source, R.id.rl_report_select_bar, "field 'rlReportSelectBar' and method 'onClick'");
    target.rlReportSelectBar = Utils.castView(view, R.id.rl_report_select_bar, "field 'rlReportSelectBar'", RelativeLayout.class);
    rlReportSelectBarView = view;
    // The debouncing wrapper drops rapid repeat taps before they reach onClick. It passes the
    // clicked view so the fragment can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvReportContentSalesQty = Utils.findRequiredViewAsType(source, R.id.tv_report_content_sales_qty, "field 'tvReportContentSalesQty'", TextView.class);
    target.tvReportContentSalesAmount = Utils.findRequiredViewAsType(source, R.id.tv_report_content_sales_amount, "field 'tvReportContentSalesAmount'", TextView.class);
    target.tvReportContentRefundQty = Utils.findRequiredViewAsType(source, R.id.tv_report_content_refund_qty, "field 'tvReportContentRefundQty'", TextView.class);
    target.tvReportContentRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_report_content_refund_amount, "field 'tvReportContentRefundAmount'", TextView.class);
    target.tvReportContentNetSalesQty = Utils.findRequiredViewAsType(source, R.id.tv_report_content_net_sales_qty, "field 'tvReportContentNetSalesQty'", TextView.class);
    target.tvReportContentNetSalesAmount = Utils.findRequiredViewAsType(source, R.id.tv_report_content_net_sales_amount, "field 'tvReportContentNetSalesAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportFragment target = this.target;
    // Stops a repeated unbind before it dereferences views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields means the fragment keeps no references to views from the layout it was
    // bound to.
    target.tvReportSelectDate = null;
    target.ivReportSelectDateArrow = null;
    target.rlReportSelectBar = null;
    target.tvReportContentSalesQty = null;
    target.tvReportContentSalesAmount = null;
    target.tvReportContentRefundQty = null;
    target.tvReportContentRefundAmount = null;
    target.tvReportContentNetSalesQty = null;
    target.tvReportContentNetSalesAmount = null;

    // This runs after the fragment's field is nulled, which is why the view was also kept in
    // rlReportSelectBarView.
    rlReportSelectBarView.setOnClickListener(null);
    rlReportSelectBarView = null;
  }
}
