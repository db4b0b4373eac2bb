/*
 * Looks up PromotionsFragment's web view and swipe layout by id when it is constructed, writes
 * them into the fragment's fields, and clears those fields again on unbind.
 */
package com.brisalia.alipaycheckout.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.ui.CustomSwipeRefreshLayout;
import com.brisalia.alipaycheckout.ui.ProgressWebView;

public class PromotionsFragment_ViewBinding implements Unbinder {
  private PromotionsFragment target;

  @UiThread
  public PromotionsFragment_ViewBinding(PromotionsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and the quoted field name appears in that error message.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", ProgressWebView.class);
    target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.srl_webview, "field 'swipeRefreshView'", CustomSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionsFragment target = this.target;
    // Because target is nulled after the first call, a second unbind throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.swipeRefreshView = null;
  }
}
