/*
 * Fills SettingNotificationFragment's toolbar and five switch fields from the inflated layout, and
 * clears them again on unbind. No click handlers are attached here, because the fragment installs
 * its own check-change listeners. unbind therefore only has to set the fields to null.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class SettingNotificationFragment_ViewBinding implements Unbinder {
  private SettingNotificationFragment target;

  @UiThread
  public SettingNotificationFragment_ViewBinding(SettingNotificationFragment target, View source) {
    this.target = target;

    // Each lookup throws a descriptive error naming the field if the id is missing or the view has
    // the wrong type. A layout mismatch then fails at bind time, not later as a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.switchSettingNoticePayment = Utils.findRequiredViewAsType(source, R.id.switch_setting_notice_payment, "field 'switchSettingNoticePayment'", Switch.class);
    target.switchSettingNoticeRefund = Utils.findRequiredViewAsType(source, R.id.switch_setting_notice_refund, "field 'switchSettingNoticeRefund'", Switch.class);
    target.switchSettingNoticePromotion = Utils.findRequiredViewAsType(source, R.id.switch_setting_notice_promotion, "field 'switchSettingNoticePromotion'", Switch.class);
    target.switchSettingNoticePaymentSound = Utils.findRequiredViewAsType(source, R.id.switch_setting_notice_payment_sound, "field 'switchSettingNoticePaymentSound'", Switch.class);
    target.switchSettingNoticePaymentVibrate = Utils.findRequiredViewAsType(source, R.id.switch_setting_notice_payment_vibrate, "field 'switchSettingNoticePaymentVibrate'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingNotificationFragment target = this.target;
    // The first unbind sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.switchSettingNoticePayment = null;
    target.switchSettingNoticeRefund = null;
    target.switchSettingNoticePromotion = null;
    target.switchSettingNoticePaymentSound = null;
    target.switchSettingNoticePaymentVibrate = null;
  }
}
