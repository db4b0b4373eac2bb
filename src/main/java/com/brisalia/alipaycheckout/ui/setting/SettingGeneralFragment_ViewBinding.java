/*
 * Assigns SettingGeneralFragment's five annotated view fields from the inflated layout and sets
 * them back to null on unbind. No click listeners are attached here, because that fragment
 * registers its own in initView.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class SettingGeneralFragment_ViewBinding implements Unbinder {
  private SettingGeneralFragment target;

  @UiThread
  public SettingGeneralFragment_ViewBinding(SettingGeneralFragment target, View source) {
    this.target = target;

    // Each lookup fails, reporting the quoted field name, if the id is missing or the view has
    // another type.
    target.switchSettingTip = Utils.findRequiredViewAsType(source, R.id.switch_setting_tip, "field 'switchSettingTip'", Switch.class);
    target.tvSettingLanguage = Utils.findRequiredViewAsType(source, R.id.tv_setting_language, "field 'tvSettingLanguage'", TextView.class);
    target.spinnerChooseLanguage = Utils.findRequiredViewAsType(source, R.id.spinner_choose_language, "field 'spinnerChooseLanguage'", Spinner.class);
    target.spinnerChooseTimezone = Utils.findRequiredViewAsType(source, R.id.spinner_choose_timezone, "field 'spinnerChooseTimezone'", Spinner.class);
    target.tvChooseNotification = Utils.findRequiredViewAsType(source, R.id.tv_choose_notification, "field 'tvChooseNotification'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingGeneralFragment target = this.target;
    // A binding can be cleared only once; a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSettingTip = null;
    target.tvSettingLanguage = null;
    target.spinnerChooseLanguage = null;
    target.spinnerChooseTimezone = null;
    target.tvChooseNotification = null;
  }
}
