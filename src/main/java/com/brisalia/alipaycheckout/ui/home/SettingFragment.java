/*
 * Shows the settings screen: a toolbar with back navigation and rows that open other settings
 * screens, log out, or run a manual update check. Clicks on the rows reach onClick through the
 * ButterKnife bindings made in onCreateView. The update row is the exception: onViewCreated gives
 * it its own debounced listener, which calls checkAppUpdate. onCreateView must bind before
 * onViewCreated runs, because onViewCreated reads rlSettingUpdate. A single UpdateManager is
 * created lazily and kept, so a later tap can see that a download is still running.
 */
package com.brisalia.alipaycheckout.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.analytics.HitBuilders;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.http.download.UpdateManager;
import com.brisalia.alipaycheckout.ui.setting.HelpActivity;
import com.brisalia.alipaycheckout.ui.setting.NetworkDiscoverActivity;
import com.brisalia.alipaycheckout.ui.setting.SettingGeneralActivity;
import com.brisalia.alipaycheckout.ui.setting.SettingMeActivity;
import com.brisalia.alipaycheckout.ui.setting.SettingStoreInformationActivity;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.brisalia.alipaycheckout.util.ToastUtil;

public class SettingFragment extends CoreBaseFragment implements View.OnClickListener {
  /**
   * These are filled in by ButterKnife.bind in onCreateView. They are null before that call and
   * after the binding's unbind.
   */
  @BindView(R.id.rl_setting_me) RelativeLayout rlSettingMe;
  @BindView(R.id.rl_setting_general) RelativeLayout rlSettingGeneral;
  @BindView(R.id.rl_setting_help) RelativeLayout rlSettingHelp;
  @BindView(R.id.tv_setting_login_out) TextView tvSettingLoginOut;
  @BindView(R.id.rl_setting_update) RelativeLayout rlSettingUpdate;
  @BindView(R.id.rl_setting_store_information) RelativeLayout rlSettingStoreInformation;
  @BindView(R.id.rl_setting_network_discover) RelativeLayout rlSettingNetworkDiscover;

  private Toolbar toolbar;

  /**
   * Created on the first update tap and reused after that, so isDownloading also sees a download
   * started by an earlier tap.
   */
  private UpdateManager updateManager = null;

  @Override public int getLayoutId() {
    return R.layout.fragment_settings;
  }

  @Override public void initView(View view, @Nullable Bundle savedInstanceState) {
    toolbar = view.findViewById(R.id.toolbar);
    initBackToolbar(toolbar, getString(R.string.setting));
  }

  @Override public void initData() {

  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  public static SettingFragment newInstance() {
    SettingFragment fragment = new SettingFragment();
    return fragment;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Records one screen view named "Setting" each time the view is created, using the tracker
    // inherited from CoreBaseFragment.
    tracker.setScreenName("Setting");
    tracker.send(new HitBuilders.ScreenViewBuilder().build());

    // The update row is not in the @OnClick list, so this is its only click handler. The
    // debouncing listener ignores further taps until the current one has been handled.
    rlSettingUpdate.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        checkAppUpdate();
      }
    });
  }

  /**
   * Starts a manual check unless this manager is already downloading; in that case it only logs.
   * It passes true where LoginStoreFragment's automatic check passes false.
   */
  private void checkAppUpdate() {
    if (updateManager == null) {
      updateManager = new UpdateManager(activity);
    }

    if (!updateManager.isDownloading()) {
      // The user is told before the check starts; the callback below only logs when the check
      // finishes.
      ToastUtil.show(context, getText(R.string.check_update));

      UpdateManager.UpdateCallback updateCallback = new UpdateManager.UpdateCallback() {
        @Override public void onFinish() {
          Logger.info("UpdateManager manual update app onFinish");
        }
      };

      updateManager.checkUpdate(updateCallback, true);
    } else {
      Logger.info("UpdateManager manual update app isDownloading.");
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup frameLayout,
      Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, frameLayout, savedInstanceState);
    // Runs after the base class has inflated the view. It fills the @BindView fields and wires the
    // @OnClick handler; without it, onViewCreated would find rlSettingUpdate null.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  @OnClick({
      R.id.rl_setting_me, R.id.rl_setting_general, R.id.rl_setting_help, R.id.tv_setting_login_out,
      R.id.rl_setting_store_information, R.id.rl_setting_network_discover
  })
  public void onClick(View view) {
    // Each id in the @OnClick list has its own case and matches no other.
    switch (view.getId()) {
      case R.id.rl_setting_me:
        startActivity(new Intent(hostActivity, SettingMeActivity.class));
        break;
      case R.id.rl_setting_general:
        startActivity(new Intent(hostActivity, SettingGeneralActivity.class));
        break;
      case R.id.rl_setting_help:
        startActivity(new Intent(hostActivity, HelpActivity.class));
        break;
      case R.id.tv_setting_login_out:
        // delete user information
        PreferenceStore.getInstance().put("KEY_ACCESS_TOKEN", "");
        // Runs after the access token in PreferenceStore has been blanked, so the stored token is
        // already empty when logout is handed the activity.
        SessionManager.getInstance().logout(activity);
        break;
      case R.id.rl_setting_store_information:
        startActivity(new Intent(hostActivity, SettingStoreInformationActivity.class));
        break;
      case R.id.rl_setting_network_discover:
        startActivity(new Intent(hostActivity, NetworkDiscoverActivity.class));
        break;
    }
  }
}
