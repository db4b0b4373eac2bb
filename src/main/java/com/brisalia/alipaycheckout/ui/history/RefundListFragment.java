/*
 * Lists the refunds recorded against one original transaction in a vertical RecyclerView and opens
 * RefundDetailFragment for a tapped row. initData reads ORIGINAL_TRANSACTION_NO from the
 * arguments. lazyInit builds the adapter, asks RefundListPresenter to load the list, and sends an
 * analytics event. Presenter callbacks put rows into the adapter and move a StatefulLayout between
 * loading, content, empty, error and offline states. The error retry, the offline retry and a
 * result with request code 10 all reload using the same stored originalTransactionNo.
 */
package com.brisalia.alipaycheckout.ui.history;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.adapter.RefundRecyclerViewAdapter;
import com.brisalia.alipaycheckout.base.CoreBaseLazyFragment;
import com.brisalia.alipaycheckout.bean.RefundTransactionListBean;
import com.brisalia.alipaycheckout.listener.PositionClickListener;
import com.brisalia.alipaycheckout.model.RefundListModel;
import com.brisalia.alipaycheckout.presenter.RefundListPresenter;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.ui.StatefulLayout;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.view.RefundListView;

import java.util.List;

public class RefundListFragment extends CoreBaseLazyFragment<RefundListPresenter,RefundListModel> implements PositionClickListener,RefundListView {
    @BindView(R.id.rv_refund_list)
    RecyclerView rvRefundList;

    private Toolbar toolbar;
    private StatefulLayout statefulLayout;

    private RefundRecyclerViewAdapter refundAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Identifies the parent transaction whose refunds are listed; every load and reload passes it
     * to the presenter.
     */
    private String originalTransactionNo = "";


    @Override
    public int getLayoutId() {
        return R.layout.fragment_refund_list;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        toolbar = rootView.findViewById(R.id.toolbar);
        initToolbarWithTitle(toolbar, getString(R.string.refund_list));

        statefulLayout = rootView.findViewById(R.id.stateful);
        showLoading();
    }

    @Override
    public void initData() {
        // This key differs from TRANSACTION_NO: it names the original transaction, and each row
        // later supplies its own refund number.
        originalTransactionNo = getArguments().getString("ORIGINAL_TRANSACTION_NO");
    }

    @Override
    protected void lazyInit(@Nullable Bundle savedInstanceState) {
        // The adapter is created before the load is requested, because showRefundList writes
        // straight into refundAdapter.
        setupRecyclerView();
        setupExtras();
        presenter.loadRefundList(originalTransactionNo);

        // analytics event
        String userId = (presenter != null) ? presenter.getLastAccount() : "none";
        tracker.send((new HitBuilders.EventBuilder())
                .setCategory("Refund")
                .setAction("List")
                .setLabel(userId)
                .build());
    }

    private void setupRecyclerView() {
        // Registers this fragment as the row listener, so taps arrive in onItemClick with the
        // adapter position.
        refundAdapter = new RefundRecyclerViewAdapter(activity);
        refundAdapter.setOnItemClickListener(this);

        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rvRefundList.setLayoutManager(linearLayoutManager);
        rvRefundList.setAdapter(refundAdapter);
    }

    private void setupExtras() {
    }

    @Override
    protected FragmentAnimator createAnimator() {
        //term: Hide anim
        FragmentAnimator fragmentAnimator = hostActivity.getFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);

        return fragmentAnimator;
    }

    /**
     * Sets no arguments. A caller must supply ORIGINAL_TRANSACTION_NO with setArguments, since
     * initData reads it from the bundle.
     */
    public static RefundListFragment newInstance() {
        RefundListFragment fragment = new RefundListFragment();


        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onItemClick(int position, View view) {
        // A null item is handled as an error: the message goes to showMessage, which logs it and
        // shows the error state with a reload.
        RefundTransactionListBean refundTransactionBean = refundAdapter.getItem(position);
        if (null != refundTransactionBean) {
            RefundDetailFragment refundDetailFragment = RefundDetailFragment.newInstance();
            Bundle data = new Bundle();
            // Stores the refund's own number under the key that RefundDetailFragment.initData
            // reads.
            data.putString("TRANSACTION_NO", refundTransactionBean.getTransactionNo());
            refundDetailFragment.setArguments(data);
            start(refundDetailFragment);
        } else {
            showMessage("RefundList onItemClick refundTransactionBean is null.");
        }

    }

    @Override
    public void showLoading() {
        statefulLayout.showLoading();
    }

    @Override
    public void dismissDialog() {
        // For this list, dismissDialog means the empty state.
        statefulLayout.showEmpty();
    }

    @Override
    public void finishPage() {
        statefulLayout.showOffline(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadRefundList(originalTransactionNo);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 triggers a reload whatever the result code.
        if(requestCode == 10){
            presenter.loadRefundList(originalTransactionNo);
        }
    }

    @Override
    public void hideLoading() {
        statefulLayout.showContent();
    }

    @Override
    public void showRefundList(List<RefundTransactionListBean> refundList) {
        // Only replaces the adapter rows; the layout switches to content only through hideLoading.
        refundAdapter.setItems(refundList);
    }

    @Override
    public void showLoadError(String message) {
        // The load error goes to the same error state as showMessage.
        this.showMessage(message);
    }

    @Override
    public void showMessage(String message) {
        // Logs the message, then shows the error state whose retry reloads the list for
        // originalTransactionNo.
        Logger.error(message);
        statefulLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadRefundList(originalTransactionNo);
            }
        });
    }
}
