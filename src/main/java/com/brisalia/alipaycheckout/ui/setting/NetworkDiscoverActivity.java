/*
 * Hosts network diagnosis. On first creation it loads NetworkDiscoverFragment as the root and
 * leaves restored fragments alone after a restore. Back pops while more than one fragment is
 * stacked and finishes the activity otherwise.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.os.Bundle;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseActivity;

public class NetworkDiscoverActivity extends CoreBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_network_discover;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_setting_network_discover_container, NetworkDiscoverFragment.newInstance());
        }
    }

    @Override
    public void handleBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }
}
