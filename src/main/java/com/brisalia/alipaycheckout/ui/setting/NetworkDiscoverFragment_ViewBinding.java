/*
 * Connects NetworkDiscoverFragment to its inflated layout. The constructor looks up eight text
 * views by id, assigns them to the fragment's fields, and gives four row views a click listener
 * that forwards every tap to onViewClicked. unbind reverses all of this by nulling the fragment
 * fields and removing the listeners. It may run only once per binding.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class NetworkDiscoverFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses its null state to detect a second
   * call.
   */
  private NetworkDiscoverFragment target;

  /**
   * The four row views are kept only so that unbind can remove their listeners later.
   */
  private View viewGoogle;
  private View viewBaidu;
  private View viewBrisalia;
  private View viewBrisaliaHk;

  @UiThread
  public NetworkDiscoverFragment_ViewBinding(final NetworkDiscoverFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from source or the view is not a TextView.
    // The quoted field name is used in that failure message.
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    target.tvNetwork = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'tvNetwork'", TextView.class);
    target.ipAddress = Utils.findRequiredViewAsType(source, R.id.ip_address, "field 'ipAddress'", TextView.class);
    target.tvNetworkDiscoverGoogleTime = Utils.findRequiredViewAsType(source, R.id.tv_network_discover_google_time, "field 'tvNetworkDiscoverGoogleTime'", TextView.class);
    target.tvNetworkDiscoverBaiduTime = Utils.findRequiredViewAsType(source, R.id.tv_network_discover_baidu_time, "field 'tvNetworkDiscoverBaiduTime'", TextView.class);
    target.tvNetworkDiscoverBrisaliaTime = Utils.findRequiredViewAsType(source, R.id.tv_network_discover_brisalia_time, "field 'tvNetworkDiscoverBrisaliaTime'", TextView.class);
    target.tvNetworkDiscoverBrisaliaHkTime = Utils.findRequiredViewAsType(source, R.id.tv_network_discover_brisalia_hk_time, "field 'tvNetworkDiscoverBrisaliaHkTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_network_discover_google, "method 'onViewClicked'");
    viewGoogle = view;
    // DebouncingOnClickListener drops a click that arrives too soon after a previous one, so a
    // quick double tap does not open the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_network_discover_baidu, "method 'onViewClicked'");
    viewBaidu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_network_discover_brisalia, "method 'onViewClicked'");
    viewBrisalia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_network_discover_brisalia_hk, "method 'onViewClicked'");
    viewBrisaliaHk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetworkDiscoverFragment target = this.target;
    // A second unbind stops here with an exception instead of touching views that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are what NetworkDiscoverFragment's tvNetwork check sees after onDestroyView, and
    // that check is what makes its stream cancel.
    target.tvDevice = null;
    target.tvAppVersion = null;
    target.tvNetwork = null;
    target.ipAddress = null;
    target.tvNetworkDiscoverGoogleTime = null;
    target.tvNetworkDiscoverBaiduTime = null;
    target.tvNetworkDiscoverBrisaliaTime = null;
    target.tvNetworkDiscoverBrisaliaHkTime = null;

    // Removing the listeners means the row views can no longer call back into the fragment after
    // unbind.
    viewGoogle.setOnClickListener(null);
    viewGoogle = null;
    viewBaidu.setOnClickListener(null);
    viewBaidu = null;
    viewBrisalia.setOnClickListener(null);
    viewBrisalia = null;
    viewBrisaliaHk.setOnClickListener(null);
    viewBrisaliaHk = null;
  }
}
