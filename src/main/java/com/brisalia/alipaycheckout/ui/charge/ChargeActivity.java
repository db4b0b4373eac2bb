/*
 * Hosts the charge flow for one sale: tip, confirmation, payment and its result, with AddTipFragment
 * as the root. The result screens set result 105, which clears the sale on the keypad; leaving
 * earlier keeps it.
 */
package com.brisalia.alipaycheckout.ui.charge;

import android.os.Bundle;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseActivity;

public class ChargeActivity extends CoreBaseActivity {

  @Override public int getLayoutId() {
    return R.layout.activity_charge;
  }

  @Override public void initData(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      AddTipFragment fragment = AddTipFragment.newInstance();
      Bundle bundle = new Bundle();
      bundle.putDouble("SalesMoney", getIntent().getDoubleExtra("SalesMoney", 0));
      fragment.setArguments(bundle);
      loadRootFragment(R.id.fl_charge_container, fragment);
    }
  }
}
