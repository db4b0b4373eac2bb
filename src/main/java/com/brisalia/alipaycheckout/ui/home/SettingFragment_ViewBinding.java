/*
 * Connects a SettingFragment to the views of its inflated layout and later undoes that link. The
 * constructor looks up each required view by id and casts it into the matching fragment field. For
 * the six rows handled by onClick, it also keeps a reference and sets a debouncing listener that
 * forwards to target.onClick. The update row is only looked up and cast, so its listener comes
 * from the fragment itself. unbind clears the fields and listeners and works only once; a second
 * call throws IllegalStateException.
 */
package com.brisalia.alipaycheckout.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value is the sign that unbinding has
   * already happened.
   */
  private SettingFragment target;

  /**
   * These view references exist so that unbind can remove the listeners set here; the fragment's
   * own fields are cleared separately.
   */
  private View rlSettingMeView;

  private View rlSettingGeneralView;

  private View rlSettingHelpView;

  private View tvSettingLoginOutView;

  private View rlSettingStoreInformationView;

  private View rlSettingNetworkDiscoverView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source, and the description names the
    // field and method that needed it. castView throws in the same way when the view is not a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_setting_me, "field 'rlSettingMe' and method 'onClick'");
    target.rlSettingMe = Utils.castView(view, R.id.rl_setting_me, "field 'rlSettingMe'", RelativeLayout.class);
    rlSettingMeView = view;
    // Every listener calls the same target.onClick, which picks the action from the clicked view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_general, "field 'rlSettingGeneral' and method 'onClick'");
    target.rlSettingGeneral = Utils.castView(view, R.id.rl_setting_general, "field 'rlSettingGeneral'", RelativeLayout.class);
    rlSettingGeneralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_help, "field 'rlSettingHelp' and method 'onClick'");
    target.rlSettingHelp = Utils.castView(view, R.id.rl_setting_help, "field 'rlSettingHelp'", RelativeLayout.class);
    rlSettingHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_login_out, "field 'tvSettingLoginOut' and method 'onClick'");
    target.tvSettingLoginOut = Utils.castView(view, R.id.tv_setting_login_out, "field 'tvSettingLoginOut'", TextView.class);
    tvSettingLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // No listener is attached here, because onClick's @OnClick list does not include the update
    // row.
    target.rlSettingUpdate = Utils.findRequiredViewAsType(source, R.id.rl_setting_update, "field 'rlSettingUpdate'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_setting_store_information, "field 'rlSettingStoreInformation' and method 'onClick'");
    target.rlSettingStoreInformation = Utils.castView(view, R.id.rl_setting_store_information, "field 'rlSettingStoreInformation'", RelativeLayout.class);
    rlSettingStoreInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting_network_discover, "field 'rlSettingNetworkDiscover' and method 'onClick'");
    target.rlSettingNetworkDiscover = Utils.castView(view, R.id.rl_setting_network_discover, "field 'rlSettingNetworkDiscover'", RelativeLayout.class);
    rlSettingNetworkDiscoverView = view;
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
    SettingFragment target = this.target;
    // The target is copied to a local and the field is then nulled, which makes unbind single-use:
    // a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSettingMe = null;
    target.rlSettingGeneral = null;
    target.rlSettingHelp = null;
    target.tvSettingLoginOut = null;
    target.rlSettingUpdate = null;
    target.rlSettingStoreInformation = null;
    target.rlSettingNetworkDiscover = null;

    // Only views that got a listener in the constructor are reset here. The listener that
    // SettingFragment set on rlSettingUpdate is left on that view.
    rlSettingMeView.setOnClickListener(null);
    rlSettingMeView = null;
    rlSettingGeneralView.setOnClickListener(null);
    rlSettingGeneralView = null;
    rlSettingHelpView.setOnClickListener(null);
    rlSettingHelpView = null;
    tvSettingLoginOutView.setOnClickListener(null);
    tvSettingLoginOutView = null;
    rlSettingStoreInformationView.setOnClickListener(null);
    rlSettingStoreInformationView = null;
    rlSettingNetworkDiscoverView.setOnClickListener(null);
    rlSettingNetworkDiscoverView = null;
  }
}
