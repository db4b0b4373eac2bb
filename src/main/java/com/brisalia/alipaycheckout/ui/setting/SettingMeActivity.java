/*
 * Hosts the personal settings screen, loading SettingMeFragment as the root only when there is no
 * saved state to restore. Back pops the top fragment while more than one is stacked and finishes
 * the activity once only the root remains.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.os.Bundle;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseActivity;

public class SettingMeActivity extends CoreBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_me;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_setting_me_container, SettingMeFragment.newInstance());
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
