/*
 * Connects SettingMeFragment's annotated fields to views in its inflated layout and sends taps on
 * the three setting rows to its onClick. The constructor looks up each required view and fails at
 * once if one is missing or of the wrong type. It keeps the three clickable views so that unbind
 * can later remove their listeners and clear the fragment's fields. Each binding can be unbound
 * only once.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class SettingMeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the binding as released.
   */
  private SettingMeFragment target;

  private View rlSettingMeIdView;

  private View rlSettingMeNameView;

  private View rlSettingMeChangePasswordView;

  @UiThread
  public SettingMeFragment_ViewBinding(final SettingMeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an error naming the quoted field when the id is absent from
    // source. A layout change therefore shows up as a descriptive error at bind time, not as a
    // null field later.
    target.tvSettingGeneralMeId = Utils.findRequiredViewAsType(source, R.id.tv_setting_general_me_id, "field 'tvSettingGeneralMeId'", TextView.class);
    target.tvSettingGeneralMeName = Utils.findRequiredViewAsType(source, R.id.tv_setting_general_me_name, "field 'tvSettingGeneralMeName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_me_id, "field 'rlSettingMeId' and method 'onClick'");
    target.rlSettingMeId = Utils.castView(view, R.id.rl_setting_me_id, "field 'rlSettingMeId'", RelativeLayout.class);
    rlSettingMeIdView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap calls
    // onClick once. All three rows call the same target.onClick, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_me_name, "field 'rlSettingMeName' and method 'onClick'");
    target.rlSettingMeName = Utils.castView(view, R.id.rl_setting_me_name, "field 'rlSettingMeName'", RelativeLayout.class);
    rlSettingMeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_me_change_password, "field 'rlSettingMeChangePassword' and method 'onClick'");
    target.rlSettingMeChangePassword = Utils.castView(view, R.id.rl_setting_me_change_password, "field 'rlSettingMeChangePassword'", RelativeLayout.class);
    rlSettingMeChangePasswordView = view;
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
    SettingMeFragment target = this.target;
    // A second unbind finds target already null and throws, instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingGeneralMeId = null;
    target.tvSettingGeneralMeName = null;
    target.rlSettingMeId = null;
    target.rlSettingMeName = null;
    target.rlSettingMeChangePassword = null;

    // Removing the listeners stops the kept views from reaching the fragment through the anonymous
    // listener objects.
    rlSettingMeIdView.setOnClickListener(null);
    rlSettingMeIdView = null;
    rlSettingMeNameView.setOnClickListener(null);
    rlSettingMeNameView = null;
    rlSettingMeChangePasswordView.setOnClickListener(null);
    rlSettingMeChangePasswordView = null;
  }
}
