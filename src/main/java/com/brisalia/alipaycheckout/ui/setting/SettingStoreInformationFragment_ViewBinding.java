/*
 * Looks up the fragment's views in source when constructed, stores them in the fragment's fields,
 * and keeps the refresh link in refreshView so that unbind can detach its click listener later.
 * Construction must come first; unbind then clears every field the constructor set, and it may run
 * only once per binding.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

/**
 * Binds SettingStoreInformationFragment's tax list and refresh views and sends taps on the refresh
 * link to its onClick.
 */
public class SettingStoreInformationFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a second unbind is detected
   * and rejected.
   */
  private SettingStoreInformationFragment target;

  private View refreshView;

  @UiThread
  public SettingStoreInformationFragment_ViewBinding(final SettingStoreInformationFragment target, View source) {
    this.target = target;

    View view;
    target.rvStoreTaxContainer = Utils.findRequiredViewAsType(source, R.id.rv_store_tax_container, "field 'rvStoreTaxContainer'", RecyclerView.class);
    target.tvSettingStoreInformationRefreshTime = Utils.findRequiredViewAsType(source, R.id.tv_setting_store_information_refresh_time, "field 'tvSettingStoreInformationRefreshTime'", TextView.class);
    // Looked up once as a plain View so the same reference both fills the typed field and receives
    // the listener; the description names both uses, so a missing id reports the field and the
    // method together.
    view = Utils.findRequiredView(source, R.id.tv_setting_store_information_refresh, "field 'tvSettingStoreInformationRefresh' and method 'onClick'");
    target.tvSettingStoreInformationRefresh = Utils.castView(view, R.id.tv_setting_store_information_refresh, "field 'tvSettingStoreInformationRefresh'", TextView.class);
    refreshView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so quick double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingStoreInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStoreTaxContainer = null;
    target.tvSettingStoreInformationRefresh = null;
    target.tvSettingStoreInformationRefreshTime = null;

    // Removing the listener drops the view's hold on the anonymous class, which still refers to
    // the target fragment.
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
