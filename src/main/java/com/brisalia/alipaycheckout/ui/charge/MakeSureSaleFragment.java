/*
 * The confirmation is a chain of view callbacks. initData builds the amount rows and the switches
 * recompute the total. A wallet button calls createTransaction, and showTransaction launches the
 * scanner. onActivityResult pays, reverses or stops. The pay reply then lands in
 * showPaidTransaction, showWarning or showInfo. The fields transaction, vendor, paying and polls
 * carry state between these callbacks, so they only make sense in that order.
 */
package com.brisalia.alipaycheckout.ui.charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.adapter.MakeSureSaleInfoAdapter;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.bean.MakeSureSaleInfo;
import com.brisalia.alipaycheckout.bean.SupportVendor;
import com.brisalia.alipaycheckout.bean.Transaction;
import com.brisalia.alipaycheckout.bean.TransactionBean;
import com.brisalia.alipaycheckout.model.TransactionPaymentModel;
import com.brisalia.alipaycheckout.presenter.PaymentPresenter;
import com.brisalia.alipaycheckout.support.zxing.CustomerScannerActivity;
import com.brisalia.alipaycheckout.util.NetworkUtils;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.brisalia.alipaycheckout.view.TransactionView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Confirms a sale before payment: sale, tip, tax and convenience fee (each of the last two with
 * its switch, at the store's percents of the sale) and the total. The store's wallet buttons
 * (SUPPORT_VENDOR) create the transaction, scan the customer's payment code and pay; a paid answer
 * opens the receipt. A pay call that ends otherwise (no reply, not yet paid, refused) is followed by
 * a status query: success opens the receipt, pending is queried again every few seconds up to
 * POOL_NUM times and then reversed, and any other state opens the failure screen.
 */
public class MakeSureSaleFragment extends CoreBaseFragment<PaymentPresenter, TransactionPaymentModel>
        implements TransactionView {
    /**
     * Request code that picks the scanner's result out of onActivityResult.
     */
    private static final int REQUEST_SCAN = 1011;
    /**
     * Wait between two status queries while the payment is pending.
     */
    private static final long POLL_DELAY_MS = 3000;
    /**
     * The amount row and its switch row share a tag, so the switch listener can find the amount
     * row.
     */
    private static final String TAG_TAX = "tax";
    private static final String TAG_FEE = "fee";

    RecyclerView rlMakeSureSaleDetail;

    private MakeSureSaleInfoAdapter adapter;
    /**
     * Order on screen: sale, tip, tax amount, tax switch, fee amount, fee switch, total.
     */
    private final List<MakeSureSaleInfo> rows = new ArrayList<>();
    private MakeSureSaleInfo taxRow;
    private MakeSureSaleInfo feeRow;
    /**
     * Its amount is what createTransaction charges, and it goes to the failure screen.
     */
    private MakeSureSaleInfo totalRow;
    private double salesMoney;
    private double tipMoney;
    private String vendor;
    /**
     * Set in showTransaction; every later pay, query and reverse uses its number.
     */
    private TransactionBean transaction;
    /**
     * Counts pending answers over this fragment's whole life; showInfo compares it with POOL_NUM.
     */
    private int polls;
    /**
     * True from the pay call until the first warning, so that one warning leads to a status query
     * instead of the failure screen.
     */
    private boolean paying;
    /**
     * Runs the delayed status queries; onDestroy clears it.
     */
    private final Handler handler = new Handler();

    public static MakeSureSaleFragment newInstance() {
        return new MakeSureSaleFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_make_sure_sale;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        initToolbarWithTitle(view.findViewById(R.id.toolbar), getString(R.string.make_sure_sale));
        adapter = new MakeSureSaleInfoAdapter(activity);
        rlMakeSureSaleDetail.setLayoutManager(new LinearLayoutManager(activity));
        rlMakeSureSaleDetail.setAdapter(adapter);
        // Any tag other than tax goes to the fee row. The refresh is posted so the list redraws
        // after the switch's own callback has returned.
        adapter.setOnSwitchChangeListener((info, checked) -> {
            MakeSureSaleInfo row = TAG_TAX.equals(info.getTag()) ? taxRow : feeRow;
            row.setSwitchSelected(checked);
            updateTotal();
            rlMakeSureSaleDetail.post(() -> adapter.notifyDataSetChanged());
        });
        // Split on commas with no trimming, so a button shows only when its vendor is an exact
        // entry.
        List<String> vendors = Arrays.asList(PreferenceStore.getInstance().get("SUPPORT_VENDOR", "", String.class).split(","));
        view.findViewById(R.id.tv_scan_alipay).setVisibility(vendors.contains(SupportVendor.ALIPAY) ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_scan_wechat).setVisibility(vendors.contains(SupportVendor.WECHAT_PAY) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        salesMoney = getArguments().getDouble("SalesMoney", 0);
        tipMoney = getArguments().getDouble("tip_money", 0);
        // The store's tax and fee must be numeric strings, or parseDouble throws and the screen is
        // never built.
        double taxPercent = Double.parseDouble(model.getTax());
        double feePercent = Double.parseDouble(model.getConvenienceFee());
        rows.add(selected(new MakeSureSaleInfo(MakeSureSaleInfo.ViewType.VIEW_TYPE_SALE_INFO, "sale",
                getString(R.string.current_sale), salesMoney)));
        rows.add(selected(new MakeSureSaleInfo(MakeSureSaleInfo.ViewType.VIEW_TYPE_SALE_INFO, "tip",
                getString(R.string.make_sure_tip), tipMoney)));
        // The label shows the stored percent text, while the amount is that percent of the sale
        // alone, leaving out the tip.
        taxRow = new MakeSureSaleInfo(MakeSureSaleInfo.ViewType.VIEW_TYPE_SALE_INFO, TAG_TAX,
                getString(R.string.setting_store_information_tax) + " (" + model.getTax() + "%)", percentOf(taxPercent));
        taxRow.setSwitchSelected(model.isTaxOpen());
        rows.add(taxRow);
        // A second row with the same tag holds the switch; the listener copies its state onto
        // taxRow.
        rows.add(new MakeSureSaleInfo(MakeSureSaleInfo.ViewType.VIEW_TYPE_SALE_INFO_SWITCH, TAG_TAX,
                getString(R.string.setting_store_information_tax), model.isTaxOpen()));
        feeRow = new MakeSureSaleInfo(MakeSureSaleInfo.ViewType.VIEW_TYPE_SALE_INFO, TAG_FEE,
                getString(R.string.setting_store_information_convenience_fee) + " (" + model.getConvenienceFee() + "%)",
                percentOf(feePercent));
        feeRow.setSwitchSelected(model.isConvenienceFeeOpen());
        rows.add(feeRow);
        rows.add(new MakeSureSaleInfo(MakeSureSaleInfo.ViewType.VIEW_TYPE_SALE_INFO_SWITCH, TAG_FEE,
                getString(R.string.setting_store_information_convenience_fee), model.isConvenienceFeeOpen()));
        // Starts at 0, and updateTotal fills it before the adapter receives the rows.
        totalRow = selected(new MakeSureSaleInfo(MakeSureSaleInfo.ViewType.VIEW_TYPE_SALE_INFO, "total",
                getString(R.string.make_sure_total), 0));
        rows.add(totalRow);
        updateTotal();
        adapter.replaceItems(rows);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sale, tip and total are always counted, so they are marked selected.
     */
    private static MakeSureSaleInfo selected(MakeSureSaleInfo info) {
        info.setSwitchSelected(true);
        return info;
    }

    /**
     * new BigDecimal(double) takes the exact binary value before rounding. For example, a sale of
     * 20 at 8.875 percent gives 1.775, which HALF_EVEN rounds to 1.78.
     */
    private double percentOf(double percent) {
        return new BigDecimal(salesMoney).multiply(new BigDecimal(percent).divide(new BigDecimal(100)))
                .setScale(2, RoundingMode.HALF_EVEN).doubleValue();
    }

    /**
     * The part left out of the total: the whole amount when the switch is off, 0 when it is on.
     */
    private double removed(MakeSureSaleInfo row) {
        return row.isSwitchSelected() ? 0 : row.getAmount();
    }

    /**
     * Each switchable row adds its amount when on and 0 when off. With sale 20, tip 3, tax 1.78 on
     * and fee 0.60 off, the total is 24.78.
     */
    private void updateTotal() {
        totalRow.setAmount(new BigDecimal(salesMoney).add(new BigDecimal(tipMoney))
                .add(new BigDecimal(taxRow.getAmount() - removed(taxRow)))
                .add(new BigDecimal(feeRow.getAmount() - removed(feeRow)))
                .setScale(2, RoundingMode.HALF_EVEN).doubleValue());
    }

    void onViewClicked(View view) {
        // Any id other than the WeChat button selects Alipay.
        vendor = view.getId() == R.id.tv_scan_wechat ? SupportVendor.WECHAT_PAY : SupportVendor.ALIPAY;
        presenter.createTransaction(totalRow.getAmount(), tipMoney, taxRow.getAmount(), removed(taxRow),
                feeRow.getAmount(), removed(feeRow), 0);
    }

    @Override
    public void showTransaction(Transaction response) {
        // Kept before the scanner opens, so onActivityResult has the transaction number.
        transaction = response.getTransaction();
        startActivityForResult(new Intent(activity, CustomerScannerActivity.class), REQUEST_SCAN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests and any return without extras.
        if (requestCode != REQUEST_SCAN || data == null || data.getExtras() == null) {
            return;
        }
        // A missing type reads as 0 and falls to default, which reverses the transaction just like
        // a cancel. A camera error only shows a toast, leaving the transaction as created.
        switch (data.getExtras().getInt("result_type")) {
            case CustomerScannerActivity.RESULT_SUCCESS:
                // Set before the call, so the warning that answers it is recognised.
                paying = true;
                presenter.payTransaction(transaction.getTransactionNo(), data.getExtras().getString("result_string"), vendor);
                break;
            case CustomerScannerActivity.RESULT_ERROR:
                showToast(getString(R.string.scan_payment_not_completed));
                break;
            default:
                presenter.reverseTransaction(transaction.getTransactionNo());
                break;
        }
    }

    @Override
    public void showPaidTransaction(Transaction response) {
        Bundle args = new Bundle();
        args.putParcelable("TRANSACTION", response.getTransaction());
        PaymentSuccessfulFragment fragment = PaymentSuccessfulFragment.newInstance();
        fragment.setArguments(args);
        start(fragment);
    }

    @Override
    public void showWarning(String message) {
        // The first warning after a pay call, with the network up, becomes a status query.
        // Clearing the flag makes the query's own warning, or an offline state, open the failure
        // screen.
        if (paying) {
            paying = false;
            if (NetworkUtils.isNetworkAvailable(activity)) {
                presenter.queryTransactionStatus(transaction.getTransactionNo());
                return;
            }
        }
        Bundle args = new Bundle();
        args.putString("PAYMENT_ERROR_MSG", message);
        args.putDouble("total_money", totalRow.getAmount());
        args.putParcelable("TRANSACTION", transaction);
        PaymentFailedFragment fragment = PaymentFailedFragment.newInstance();
        fragment.setArguments(args);
        start(fragment);
    }

    @Override
    public void showInfo(String message) {
        // POOL_NUM defaults to 10. Pending answers 1 to 9 each schedule another query after
        // POLL_DELAY_MS, and the 10th reverses the transaction.
        int pollNum = PreferenceStore.getInstance().get("POOL_NUM", 10, Integer.class);
        if (++polls < pollNum) {
            handler.postDelayed(() -> presenter.queryTransactionStatus(transaction.getTransactionNo()), POLL_DELAY_MS);
        } else {
            presenter.reverseTransaction(transaction.getTransactionNo());
        }
    }

    @Override
    public void finishPage() {
        // A cancelled page goes through showWarning, so during a payment it is still checked with
        // a status query.
        showWarning(getString(R.string.payment_cancelled));
    }

    @Override
    public void onDestroy() {
        // Drops queued status queries so none runs after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
