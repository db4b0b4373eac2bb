/*
 * Hosts the store-information page. It loads SettingStoreInformationFragment as the root fragment,
 * and on back it decides whether to pop a fragment or close the activity.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.os.Bundle;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseActivity;

public class SettingStoreInformationActivity extends CoreBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_storeinformation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 加载根Fragment
        if (savedInstanceState == null) {
            // The root is loaded only when savedInstanceState is null. After a recreation the
            // fragment manager restores its fragments, and loading again would add a second copy.
            loadRootFragment(R.id.fl_setting_storeinformation_container,
                    SettingStoreInformationFragment.newInstance());
        }
    }

    @Override
    public void handleBackPressed() {
        // With more than one back-stack entry, the top page is popped. With one entry or none, the
        // activity finishes instead of leaving an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }
}
