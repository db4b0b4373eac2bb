/*
 * Hosts the charge flow for one sale: tip, confirmation, payment and its result, with AddTipFragment
 * as the root when the tip switch is on and MakeSureSaleFragment when it is off. The result screens
 * set result 105, which clears the sale on the keypad; leaving earlier keeps it.
 */
package com.brisalia.alipaycheckout.ui.charge;

import android.os.Bundle;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseActivity;
import com.brisalia.alipaycheckout.support.SupportFragment;
import com.brisalia.alipaycheckout.util.PreferenceStore;

public class ChargeActivity extends CoreBaseActivity {

  @Override public int getLayoutId() {
    return R.layout.activity_charge;
  }

  @Override public void initData(Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      // With the tip switch off (collect_tip_mode, false when never set) the sale goes straight to
      // the confirmation with no tip.
      SupportFragment fragment = PreferenceStore.getInstance().get("collect_tip_mode", false, Boolean.class)
          ? AddTipFragment.newInstance() : MakeSureSaleFragment.newInstance();
      Bundle bundle = new Bundle();
      bundle.putDouble("SalesMoney", getIntent().getDoubleExtra("SalesMoney", 0));
      fragment.setArguments(bundle);
      loadRootFragment(R.id.fl_charge_container, fragment);
    }
  }
}
