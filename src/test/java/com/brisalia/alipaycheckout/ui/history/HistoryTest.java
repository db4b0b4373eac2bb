/*
 * Checks the sales history list, sale search, sale detail with refunds, and the row adapters,
 * against the payment server. Each test logs in and marks the session as checked, then makes its
 * own sales through sell. Screens are read with text, which looks only inside SaleDetailActivity's
 * top fragment because the fragments stacked beneath reuse the same view ids. openHistory and
 * openDetail wait for the drawer or the loaded sale before a test reads anything.
 */
package com.brisalia.alipaycheckout.ui.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brisalia.alipaycheckout.AppTestBase;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.adapter.HistoryRecyclerViewAdapter;
import com.brisalia.alipaycheckout.adapter.RefundRecyclerViewAdapter;
import com.brisalia.alipaycheckout.adapter.SearchSalesRecyclerViewAdapter;
import com.brisalia.alipaycheckout.bean.RefundTransactionListBean;
import com.brisalia.alipaycheckout.bean.SearchTransactionListBean;
import com.brisalia.alipaycheckout.bean.TransactionListBean;
import com.brisalia.alipaycheckout.ui.home.HistoryFragment;
import com.brisalia.alipaycheckout.ui.home.HomeActivity;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends AppTestBase {
    @Before
    public void logInWithSales() throws Exception {
        // Logging in stores the token that the sell calls and the screens' own server calls send.
        logIn();
        // With the check marked as just done, building a screen makes no session call of its own.
        skipSessionCheck();
    }

    /** The text of a view on the screen on top (fragments below it share ids). */
    private static String text(android.app.Activity activity, int id) {
        // A lookup from the decor view could return a view of the same id in a fragment lower in
        // the stack.
        android.view.View screen = activity instanceof SaleDetailActivity
                ? ((SaleDetailActivity) activity).getTopFragment().getView() : activity.getWindow().getDecorView();
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private HomeActivity openHistory(ActivityController<HomeActivity> controller) {
        // The controller comes from the caller, so a test can keep it and pause or resume home
        // later.
        HomeActivity home = controller.setup().get();
        home.openDrawer();
        // The drawer opens and closes by scrolling, so frames are let pass after each step.
        animate(home.findViewById(R.id.drawer_layout));
        tap(home.findViewById(R.id.menu_app_history));
        animate(home.findViewById(R.id.drawer_layout));
        return home;
    }

    private SaleDetailActivity openDetail(String transactionNo) {
        Intent intent = new Intent().putExtra("TRANSACTION_NO", transactionNo);
        SaleDetailActivity detail = Robolectric.buildActivity(SaleDetailActivity.class, intent).setup().get();
        // The detail loads its sale by number; the wait ends when the receipt shows that number.
        await(() -> text(detail, R.id.tv_payment_code_bar).equals(transactionNo));
        return detail;
    }

    @Test
    public void historyListsPagesOfSalesWithTheirTotals() {
        // Sales of 1 to 16 sum to 1 + 2 + … + 16 = 136, the net sales asserted below.
        for (int i = 1; i <= 16; i++) {
            sell(i);
        }
        HomeActivity home = openHistory(Robolectric.buildActivity(HomeActivity.class));
        HistoryFragment history = home.findFragment(HistoryFragment.class);
        RecyclerView rows = home.findViewById(R.id.rv_sales_history);
        // The first page holds 15 of the 16 sales, while the totals count all 16.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 15);
        assertEquals("Qty: 16", text(home, R.id.tv_history_income_number));
        assertEquals("Net Sales: 136.0 USD", text(home, R.id.tv_history_income_money));
        int firstPage = rows.getAdapter().getItemCount();

        rows.smoothScrollToPosition(firstPage - 1);
        // Smooth scrolling runs on frames, so three seconds of looper time let it reach the last
        // row, which loads the next page.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // The second page adds the 16th sale.
        await(() -> rows.getAdapter().getItemCount() == 16);
        assertTrue(history.isVisible());
    }

    @Test
    public void historyOpenedBeforeTheFirstSaleShowsTheSalesOnResume() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        HomeActivity home = openHistory(controller);
        String empty = home.getString(R.string.state_empty);
        // Before any sale the history shows its empty state.
        await(() -> texts(home.findViewById(R.id.stateful)).contains(empty));
        sell(3);
        // Pausing and resuming home refreshes the history, which then shows the 3.00 sale and a
        // count of 1.
        controller.pause().resume();
        await(() -> texts(home.findViewById(R.id.stateful)).contains("3.00 USD"));
        assertEquals("Qty: 1", text(home, R.id.tv_history_income_number));
        assertFalse(texts(home.findViewById(R.id.stateful)).contains(empty));
    }

    @Test
    public void aSearchThatFindsNothingKeepsTheSearchControls() {
        String sale = sell(6);
        SearchSalesActivity search = Robolectric.buildActivity(SearchSalesActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search_sales_id);
        // No sale has this number, so the search ends empty.
        box.setText("99999999");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> texts(search.findViewById(R.id.stateful)).contains(search.getString(R.string.state_empty)));
        // The empty result still leaves the search box and the status filter on screen.
        assertTrue(box.isShown() && search.findViewById(R.id.rl_search_history_select).isShown());
        box.setText(sale);
        // The same box then finds a real sale, showing 6.00.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> texts(search.findViewById(R.id.stateful)).contains("6.00 USD"));
    }

    @Test
    public void searchFindsASaleByTypedOrScannedNumberAndByRefundStatus() {
        sell(5);
        String wanted = sell(7);
        String refunded = sell(9);
        boolean[] done = new boolean[1];
        // Refunding 4 of the 9.00 sale leaves it partly refunded, which the status filter below
        // finds.
        new com.brisalia.alipaycheckout.model.RefundAmountModel().refundAmount(refunded, "manager",
                com.brisalia.alipaycheckout.util.EncryptUtil.encrypt("PASSWORD_SALT_PLACEHOLDER" + "refund456"), 4,
                succeeding(bean -> done[0] = true));
        await(() -> done[0]);

        SearchSalesActivity search = Robolectric.buildActivity(SearchSalesActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search_sales_id);
        RecyclerView rows = search.findViewById(R.id.rv_search_sales_history);
        box.setText(wanted);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching by a typed number lists that sale alone.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && texts(rows).contains("7.00 USD"));

        tap(search.findViewById(R.id.iv_search_sales_scan));
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(search).getNextStartedActivityForResult();
        // A scan result is handed in by hand, of type 1 with a trailing space after the number.
        shadowOf(search).receiveResult(scan.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("result_type", 1).putExtra("result_string", refunded + " "));
        // The box holds the number without the trailing space.
        assertEquals(refunded, box.getText().toString());
        await(() -> texts(rows).contains("9.00 USD") && rows.getAdapter().getItemCount() == 1);

        // With the box empty, picking item 2 in the status dialog lists just the partly refunded
        // sale.
        box.setText("");
        tap(search.findViewById(R.id.rl_search_history_select));
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        await(() -> rows.getAdapter().getItemCount() == 1 && texts(rows).contains("Partial Refund"));
    }

    @Test
    public void aSaleIsRefundedWithTheAdminPasswordUpToWhatIsLeft() throws Exception {
        String sale = sell(20);
        SaleDetailActivity detail = openDetail(sale);
        assertTrue(text(detail, R.id.tv_payment_amount).startsWith("20.00"));
        // On the detail screen, bt_back_home opens the refund form fragment.
        tap(detail.findViewById(R.id.bt_back_home));
        assertTrue(detail.getTopFragment() instanceof RefundAmountFragment);

        ((EditText) detail.findViewById(R.id.et_refund_admin_name)).setText("manager");
        ((EditText) detail.findViewById(R.id.et_refund_admin_password)).setText("wrong");
        ((EditText) detail.findViewById(R.id.et_refund_amount_money)).setText("8");
        tap(detail.findViewById(R.id.bt_refund));
        // A wrong admin password is refused by the server with this message.
        await(() -> "Wrong admin account or password".equals(text(detail, R.id.tv_enter_refund_amount_error)));

        ((EditText) detail.findViewById(R.id.et_refund_admin_password)).setText("refund456");
        ((EditText) detail.findViewById(R.id.et_refund_amount_money)).setText("25");
        // Over a second of wall-clock time passes before each retap of the refund button.
        Thread.sleep(1100);
        tap(detail.findViewById(R.id.bt_refund));
        // 25 is above the 20.00 sale, so the refund is refused with the amount it may not exceed.
        await(() -> text(detail, R.id.tv_enter_refund_amount_error).equals("The refund amount must be above 0 and at most 20.0"));

        ((EditText) detail.findViewById(R.id.et_refund_amount_money)).setText("8");
        Thread.sleep(1100);
        tap(detail.findViewById(R.id.bt_refund));
        await(() -> detail.getTopFragment() instanceof RefundSuccessfulFragment);
        // An 8 refund goes through, and its screen shows 8.00.
        assertTrue(text(detail, R.id.tv_payment_amount).startsWith("8.00"));
    }

    @Test
    public void aSalesRefundsAreListedAndOpenTheirDetail() throws Exception {
        String sale = sell(30);
        SaleDetailActivity detail = openDetail(sale);
        tap(detail.findViewById(R.id.bt_back_home));
        ((EditText) detail.findViewById(R.id.et_refund_admin_name)).setText("manager");
        ((EditText) detail.findViewById(R.id.et_refund_admin_password)).setText("refund456");
        ((EditText) detail.findViewById(R.id.et_refund_amount_money)).setText("10");
        // A 10 refund of the 30.00 sale gives the sale one refund to list.
        tap(detail.findViewById(R.id.bt_refund));
        await(() -> detail.getTopFragment() instanceof RefundSuccessfulFragment);

        // The detail is opened anew so the refund list button reflects the refund just made.
        SaleDetailActivity again = openDetail(sale);
        tap(again.findViewById(R.id.bt_payment_refund_list));
        assertTrue(again.getTopFragment() instanceof RefundListFragment);
        RecyclerView rows = again.findViewById(R.id.rv_refund_list);
        // Waiting for a laid-out child as well as an item means there is a row view to tap.
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        tap(rows.getChildAt(0));
        await(() -> again.getTopFragment() instanceof RefundDetailFragment
                && text(again, R.id.tv_payment_amount).startsWith("10.00"));
        // The test has made token-carrying calls, so the analytics log must not contain the token.
        assertTokenNotTracked();
    }

    @Test
    public void aSaleDetailOpenedOfflineLoadsOnRetry() {
        String sale = sell(4);
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the detail shows its offline state instead of loading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SaleDetailActivity detail = Robolectric.buildActivity(SaleDetailActivity.class, new Intent().putExtra("TRANSACTION_NO", sale)).setup().get();
        android.view.ViewGroup states = detail.getTopFragment().getView().findViewById(R.id.stateful);
        await(() -> texts(states).contains(detail.getString(R.string.state_offline)));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Once the network is back, tapping the state view's retry loads the sale.
        tapRetry(states);
        await(() -> text(detail, R.id.tv_payment_code_bar).equals(sale));
    }

    /** The texts of a row that showed the first item and then, recycled, the second. */
    private static String secondRowAfterFirst(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        // One holder is bound to item 0 and then rebound to item 1, so anything left from item 0
        // would still show.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new android.widget.FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        return texts(holder.itemView);
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnTimeAndCurrency() {
        // The app currency is USD; the first item carries its own currency and a pay time, the
        // second neither.
        com.brisalia.alipaycheckout.util.PreferenceStore.getInstance().put("TRANSACTION_CURRENCY", "USD");
        // Gson's fromJson parses leniently, which accepts these single-quoted names.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        String paid = "{'transactionNo':'1','supplierPayTime':'20240105143000','refundTimeV2':'20240105143000','currency':'HKD','amount':5}";
        String unpaid = "{'transactionNo':'2','supplierPayTime':'','amount':6}";
        android.content.Context context = RuntimeEnvironment.getApplication();

        HistoryRecyclerViewAdapter history = new HistoryRecyclerViewAdapter(context);
        history.replaceItems(java.util.Arrays.asList(gson.fromJson(paid, TransactionListBean.class), gson.fromJson(unpaid, TransactionListBean.class)));
        String shown = secondRowAfterFirst(history);
        // The second row must drop the first item's 14:30 time and fall back to USD for its 6.00.
        assertTrue(shown, !shown.contains("14:30") && shown.contains("6.00 USD"));

        SearchSalesRecyclerViewAdapter found = new SearchSalesRecyclerViewAdapter(context);
        found.setItems(java.util.Arrays.asList(gson.fromJson(paid, SearchTransactionListBean.class), gson.fromJson(unpaid, SearchTransactionListBean.class)));
        shown = secondRowAfterFirst(found);
        assertTrue(shown, !shown.contains("14:30") && shown.contains("6.00 USD"));

        RefundRecyclerViewAdapter refunds = new RefundRecyclerViewAdapter(context);
        refunds.setItems(java.util.Arrays.asList(gson.fromJson(paid, RefundTransactionListBean.class), gson.fromJson(unpaid, RefundTransactionListBean.class)));
        shown = secondRowAfterFirst(refunds);
        // For refunds only the currency fallback is checked.
        assertTrue(shown, shown.contains("6.00 USD"));
    }
}
