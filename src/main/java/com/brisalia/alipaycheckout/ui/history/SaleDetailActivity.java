/*
 * Hosts a single root fragment that shows a sale or refund detail. The fragment is chosen from the
 * launching intent, both at creation and whenever a new intent arrives. Back presses pop inner
 * fragments and finish the activity at the root.
 */
package com.brisalia.alipaycheckout.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseActivity;
import com.brisalia.alipaycheckout.util.Logger;

public class SaleDetailActivity extends CoreBaseActivity {
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public int getLayoutId() {
    return R.layout.activity_sale_detail;
  }

  @Override public void initData(Bundle savedInstanceState) {
    handleIntent(getIntent());
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    Logger.debug("HomeActivity onNewIntent");
    handleIntent(intent);
  }

  /**
   * The transaction number comes from the notification_data extra, falling back to TRANSACTION_NO.
   * Only the action "refund" with a number opens RefundDetailFragment. Every other case opens
   * SaleDetailFragment, which receives no arguments when no number was found.
   */
  private void handleIntent(Intent intent) {
    String action = intent.getStringExtra("notification_action");
    String transactionNo = intent.getStringExtra("notification_data");
    Logger.debug("handlerIntent action=" + action + " data=" + transactionNo);

    if (TextUtils.isEmpty(transactionNo)) {
      transactionNo = intent.getStringExtra("TRANSACTION_NO");
    }

    if ("refund".equals(action) && !TextUtils.isEmpty(transactionNo)) {
      RefundDetailFragment fragment = RefundDetailFragment.newInstance();
      Bundle bundle = new Bundle();
      bundle.putString("TRANSACTION_NO", transactionNo);
      fragment.setArguments(bundle);
      loadRootFragment(R.id.fl_sale_detail_container, fragment);
    } else {
      SaleDetailFragment fragment = SaleDetailFragment.newInstance();
      if (!TextUtils.isEmpty(transactionNo)) {
        Bundle bundle = new Bundle();
        bundle.putString("TRANSACTION_NO", transactionNo);
        fragment.setArguments(bundle);
      }
      loadRootFragment(R.id.fl_sale_detail_container, fragment);
    }
  }

  @Override
  public void handleBackPressed() {
    // With one back stack entry or fewer the root detail is showing, so the activity finishes
    // instead of popping it.
    if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
      pop();
    } else {
      finish();
    }
  }
}
