/*
 * Shows a store's fee and tax rates as a list, plus a line with the refresh time, and lets the
 * user ask for a refresh. initData builds one row for the convenience fee, one for the tax, and
 * one for each extra tax from the presenter. Each row is prefixed (ON) or (OFF), ends with %, and
 * is handed to StoreTaxAdapter. Tapping refresh calls presenter.refreshStoreInfo. The StoreView
 * callbacks below then show or hide a spinner, rebuild the list, or show an error in the
 * refresh-time line.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.adapter.StoreTaxAdapter;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.bean.StoreResult;
import com.brisalia.alipaycheckout.bean.StoreTax;
import com.brisalia.alipaycheckout.model.StoreInformationModel;
import com.brisalia.alipaycheckout.presenter.StorePresenter;
import com.brisalia.alipaycheckout.support.SupportFragment;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.view.StoreView;

import java.util.ArrayList;
import java.util.List;

public class SettingStoreInformationFragment extends CoreBaseFragment<StorePresenter, StoreInformationModel> implements View.OnClickListener, StoreView {

    @BindView(R.id.rv_store_tax_container)
    RecyclerView rvStoreTaxContainer;
    @BindView(R.id.tv_setting_store_information_refresh)
    TextView tvSettingStoreInformationRefresh;
    @BindView(R.id.tv_setting_store_information_refresh_time)
    TextView tvSettingStoreInformationRefreshTime;

    private Toolbar toolbar;
    private StoreTaxAdapter taxAdapter;
    /**
     * These prefixes are shared by every row. A disabled entry always reads (OFF) 0.000%.
     */
    private final String onPrefix = "(ON) ";
    private final String offPrefix = "(OFF) ";
    ProgressDialog progressDialog;
    /**
     * Each initData call makes a new list, so a refresh replaces the rows instead of adding to
     * them.
     */
    List<StoreTax> taxList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_storeinformation;
    }

    @Override
    public void initView(View parent, @Nullable Bundle savedInstanceState) {
        toolbar = parent.findViewById(R.id.toolbar);
        initToolbarWithTitle(toolbar, getString(R.string.store_information));

        rvStoreTaxContainer.setLayoutManager(new LinearLayoutManager(activity, OrientationHelper.VERTICAL, false));
        // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size,
        // so it can skip laying out the container again.
        rvStoreTaxContainer.setHasFixedSize(true);

        taxAdapter = new StoreTaxAdapter(activity);
        rvStoreTaxContainer.setAdapter(taxAdapter);
    }

    @Override
    public void initData() {
        taxList = new ArrayList<>();

        // convenience fee
        String convenienceFeeValue = presenter.isConvenienceFeeOpen() ? onPrefix + presenter.getConvenienceFee() : offPrefix + "0.000";
        StoreTax convenienceFeeTax = new StoreTax(getString(R.string.setting_store_information_convenience_fee), convenienceFeeValue + "%");
        taxList.add(convenienceFeeTax);
        // tax
        String taxValue = presenter.isTaxEnabled() ? onPrefix + presenter.getTax() : offPrefix + "0.000";
        StoreTax taxRateTax = new StoreTax(getString(R.string.setting_store_information_tax), taxValue + "%");
        taxList.add(taxRateTax);

        // other taxes
        List<StoreTax> taxes = ((StorePresenter) presenter).getStoreTaxes();
        if (taxes != null && !taxes.isEmpty()) {
            for (StoreTax tax : taxes) {
                String taxPercent = tax.getTaxPercent();
                // A tax counts as on only when its percent text is non-empty and parses to more
                // than zero. So "" or "0" gives "(OFF) 0.000%", and "8.25" gives "(ON) 8.25%".
                String storeTaxValue = !TextUtils.isEmpty(taxPercent) && Double.parseDouble(taxPercent) > 0
                        ? onPrefix + taxPercent : offPrefix + "0.000";
                StoreTax percentTax = new StoreTax(tax.getTaxName(), storeTaxValue + "%");
                taxList.add(percentTax);
            }
            // The list returned by getStoreTaxes is emptied after its entries have been copied
            // into taxList.
            taxes.clear();
        }
        taxAdapter.setTaxes(taxList);
        showRefreshTime(presenter.getUpdateTime());
    }

    @Override
    protected FragmentAnimator createAnimator() {
        FragmentAnimator animator = hostActivity.getFragmentAnimator();
        animator.setEnter(0);
        animator.setExit(0);
        return animator;
    }

    public static SupportFragment newInstance() {
        SupportFragment fragment = new SettingStoreInformationFragment();
        return fragment;
    }

    /**
     * Errors reuse the refresh-time line in red. showRefreshTime sets the grey colour back on the
     * next success.
     */
    @Override
    public void showError(String errorMsg) {
        tvSettingStoreInformationRefreshTime.setText(errorMsg);
        tvSettingStoreInformationRefreshTime.setTextColor(ContextCompat.getColor(activity, R.color.error_red_text));
    }

    private void showRefreshTime(String time) {
        tvSettingStoreInformationRefreshTime.setTextColor(ContextCompat.getColor(activity,
                R.color.tip_text_gry_color));
        tvSettingStoreInformationRefreshTime.setText(getString(R.string.refresh_store_information_time) + " " + time);
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and then reused. The isShowing check keeps repeated
        // showLoading calls from showing it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCanceledOnTouchOutside(false);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        // Setting the field to null means the next showLoading builds a new dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog = null;
        }
    }

    @Override
    public String getStoreNo() {
        // Returns null, so this page supplies no store number through StoreView.
        return null;
    }

    @Override
    public void finishPage() {

    }

    @Override
    public void showStoreResult(StoreResult result) {
        // A null result counts as a failure and shows a generic error. Any other result rebuilds
        // the list and the refresh line from the presenter's current values through initData.
        if (result == null) {
            showError(getString(R.string.system_error_try_again));
        } else {
            // reload the displayed store information
            initData();
            showRefreshTime(presenter.getUpdateTime());
        }
    }

    @Override
    public void showNetworkDiscover() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    @OnClick({R.id.tv_setting_store_information_refresh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting_store_information_refresh:
                presenter.refreshStoreInfo();
                break;
        }
    }
}
