/*
 * Hosts the sales search screen: it supplies its layout and, on a fresh start, loads a
 * SearchSalesFragment as the container's root fragment.
 */
package com.brisalia.alipaycheckout.ui.history;

import android.os.Bundle;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseActivity;

public class SearchSalesActivity extends CoreBaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_seach_sales;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // On recreation the saved state is non-null and the fragment manager restores the fragment
        // itself, so loading it again would add a duplicate.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_search_sales_container, SearchSalesFragment.newInstance());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleBackPressed() {
        // With more than one entry, a fragment sits above the root and is popped; otherwise Back
        // closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            finish();
        }
    }
}
