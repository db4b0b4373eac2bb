/*
 * Wires MakeSureSaleFragment to its inflated view. The constructor looks up the detail
 * RecyclerView and the two scan buttons, and sends clicks from both buttons to the fragment's
 * single onViewClicked handler, which tells them apart by the clicked view. unbind reverses all of
 * this and may run only once.
 */
package com.brisalia.alipaycheckout.ui.charge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class MakeSureSaleFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind finds it null and throws.
   */
  private MakeSureSaleFragment target;

  private View scanWechatView;

  private View scanAlipayView;

  @UiThread
  public MakeSureSaleFragment_ViewBinding(final MakeSureSaleFragment target, View source) {
    this.target = target;

    View view;
    target.rlMakeSureSaleDetail = Utils.findRequiredViewAsType(source, R.id.rl_make_sure_sale_detail, "field 'rlMakeSureSaleDetail'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_scan_wechat, "method 'onViewClicked'");
    scanWechatView = view;
    // The debouncing listener drops rapid repeated taps, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_alipay, "method 'onViewClicked'");
    scanAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeSureSaleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMakeSureSaleDetail = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners.
    scanWechatView.setOnClickListener(null);
    scanWechatView = null;
    scanAlipayView.setOnClickListener(null);
    scanAlipayView = null;
  }
}
