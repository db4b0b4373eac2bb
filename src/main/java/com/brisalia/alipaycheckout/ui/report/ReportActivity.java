/*
 * Hosts the report screen: it gives the base activity its layout and does no data setup when
 * created.
 */
package com.brisalia.alipaycheckout.ui.report;

import android.os.Bundle;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseActivity;

public class ReportActivity extends CoreBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
}
