/*
 * Connects the fragment to its layout. The constructor finds each annotated view in source by ID,
 * checks its type and stores it in the matching fragment field. It also gives the scan icon, the
 * filter row and the search bar debouncing click listeners that all forward to the fragment's
 * onClick. Those three views are kept in fields so unbind can detach their listeners after nulling
 * every bound field.
 */
package com.brisalia.alipaycheckout.ui.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class SearchSalesFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a second call.
   */
  private SearchSalesFragment target;

  /**
   * Kept only so unbind can remove the scan icon's click listener.
   */
  private View scanView;

  private View barView;

  private View selectView;

  @UiThread
  public SearchSalesFragment_ViewBinding(final SearchSalesFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the ID is absent from source or the view has another type, so
    // a layout that drops or retypes one of these views fails here at bind time.
    target.ivSearchSalesHistory = Utils.findRequiredViewAsType(source, R.id.iv_search_sales_history, "field 'ivSearchSalesHistory'", ImageView.class);
    target.etSearchSalesId = Utils.findRequiredViewAsType(source, R.id.et_search_sales_id, "field 'etSearchSalesId'", EditText.class);
    // Clickable views are first fetched untyped, so the same view can be cast for the field and
    // also given the listener.
    view = Utils.findRequiredView(source, R.id.iv_search_sales_scan, "field 'ivSearchSalesScan' and method 'onClick'");
    target.ivSearchSalesScan = Utils.castView(view, R.id.iv_search_sales_scan, "field 'ivSearchSalesScan'", ImageView.class);
    scanView = view;
    // The listener passes v through, so the fragment's switch on v.getId() picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tcSearchSalesSelectContent = Utils.findRequiredViewAsType(source, R.id.tc_search_sales_select_content, "field 'tcSearchSalesSelectContent'", TextView.class);
    target.ivSearchSalesArrow = Utils.findRequiredViewAsType(source, R.id.iv_search_sales_arrow, "field 'ivSearchSalesArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_search_history_select, "field 'rlSearchHistorySelect' and method 'onClick'");
    target.rlSearchHistorySelect = Utils.castView(view, R.id.rl_search_history_select, "field 'rlSearchHistorySelect'", RelativeLayout.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvSearchSalesHistory = Utils.findRequiredViewAsType(source, R.id.rv_search_sales_history, "field 'rvSearchSalesHistory'", RecyclerView.class);
    target.srlSearchSalesHistory = Utils.findRequiredViewAsType(source, R.id.srl_search_sales_history, "field 'srlSearchSalesHistory'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_search_history_bar, "field 'rlSearchHistoryBar' and method 'onClick'");
    target.rlSearchHistoryBar = Utils.castView(view, R.id.rl_search_history_bar, "field 'rlSearchHistoryBar'", RelativeLayout.class);
    barView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSalesFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearchSalesHistory = null;
    target.etSearchSalesId = null;
    target.ivSearchSalesScan = null;
    target.tcSearchSalesSelectContent = null;
    target.ivSearchSalesArrow = null;
    target.rlSearchHistorySelect = null;
    target.rvSearchSalesHistory = null;
    target.srlSearchSalesHistory = null;
    target.rlSearchHistoryBar = null;

    // Removing the listeners means these views no longer reference the fragment.
    scanView.setOnClickListener(null);
    scanView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    barView.setOnClickListener(null);
    barView = null;
  }
}
