/*
 * Hosts the general settings screen. SettingGeneralFragment is loaded as the root only on a fresh
 * start, because after recreation the restored fragments are already present. Back pops a fragment
 * while more than one is stacked and finishes the activity otherwise.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.os.Bundle;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseActivity;

public class SettingGeneralActivity extends CoreBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_general;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_setting_general_container, SettingGeneralFragment.newInstance());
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
