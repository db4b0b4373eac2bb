/*
 * Hosts the help screen. On first creation it loads HelpFragment into its container; after a
 * restore it keeps the restored fragments. Back pops a fragment while more than one is stacked and
 * finishes the activity otherwise.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.os.Bundle;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseActivity;

/**
 * Help 管理各个 fragment
 */
public class HelpActivity extends CoreBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_help_container, HelpFragment.newInstance());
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
