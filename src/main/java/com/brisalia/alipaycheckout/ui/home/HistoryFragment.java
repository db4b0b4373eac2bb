/*
 * Shows the sales transaction list and its income totals as the view side of a presenter, which
 * pushes data back through setTransactions, addTransactions, showIncomeMoney, showIncomeNumber and
 * the state methods. initView binds the views and puts the stateful layout into loading. The
 * adapter, pull-to-refresh and scroll-to-end paging are wired only when the fragment is first
 * lazily shown, and that same step starts the first load and sends analytics. After that first
 * load, a resume that is not already refreshing triggers a refresh. Any load failure switches to
 * the error state, whose retry reloads the whole list.
 */
package com.brisalia.alipaycheckout.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.adapter.HistoryRecyclerViewAdapter;
import com.brisalia.alipaycheckout.base.CoreBaseLazyFragment;
import com.brisalia.alipaycheckout.bean.TransactionListBean;
import com.brisalia.alipaycheckout.listener.PositionClickListener;
import com.brisalia.alipaycheckout.model.TransactionListModel;
import com.brisalia.alipaycheckout.presenter.TransactionListPresenter;
import com.brisalia.alipaycheckout.support.SupportFragment;
import com.brisalia.alipaycheckout.ui.StatefulLayout;
import com.brisalia.alipaycheckout.ui.history.SaleDetailActivity;
import com.brisalia.alipaycheckout.ui.history.SearchSalesActivity;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.view.TransactionListView;

import java.util.List;

/**
 * <p>
 * Sales history.
 * </p>
 */
public class HistoryFragment extends CoreBaseLazyFragment<TransactionListPresenter, TransactionListModel>
        implements View.OnClickListener, PositionClickListener, TransactionListView {
    /**
     * Filled only by the presenter through showIncomeMoney and showIncomeNumber.
     */
    private TextView incomeMoneyView;
    private TextView incomeNumberView;
    private Toolbar toolbar;
    /**
     * Null until loadRunnable runs setupAdapter; setTransactions, addTransactions and onItemClick
     * dereference it, so they depend on the load being started only after the adapter exists.
     */
    private HistoryRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private StatefulLayout statefulLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        initBackToolbar(toolbar, getString(R.string.history));
        // Passing this fragment makes onClick the receiver for the toolbar, where only the search
        // icon id is acted on.
        setSearchListener(toolbar, this);
        incomeMoneyView = view.findViewById(R.id.tv_history_income_money);
        incomeNumberView = view.findViewById(R.id.tv_history_income_number);

        recyclerView = view.findViewById(R.id.rv_sales_history);
        refreshLayout = view.findViewById(R.id.srl_sales_history);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        statefulLayout = view.findViewById(R.id.stateful);

        // The list stays in the loading state until the presenter calls showContent, showEmpty,
        // showError or showOffline.
        showLoading();
    }

    @Override
    public void initData() {
    }

    @Override
    protected void lazyInit(@Nullable Bundle savedInstanceState) {
        Logger.debug("HistoryFragment initLazyView");
        // The work takes two hops through the main message queue: first behind the decor view's
        // pending work, then through handler. Setup and the first load therefore run after the
        // view's queued layout work, not inside lazyInit itself.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(loadRunnable);
            }
        });
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, which runs loadRunnable.
     */
    private Handler handler = new Handler();
    /**
     * Runs once, on the first lazy show. The adapter and listeners must be set up before
     * presenter.loadTransactionList(), because the callbacks for that load fill the adapter.
     */
    private Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            setupAdapter();
            setupListeners();
            // Analytics label used when there is no presenter to supply the last account.
            String account = "none";
            if (presenter != null) {
                account = presenter.getLastAccount();
                presenter.loadTransactionList();
            }

            // Screen view and event are sent on the first lazy show, not on every resume.
            tracker.setScreenName("History");//设置当前屏幕
            tracker.send(new HitBuilders.ScreenViewBuilder().build());//发送当前屏幕

            // event
            tracker.send(new HitBuilders.EventBuilder().setCategory("Transaction").setAction("History").setLabel(account).build());

            // first loaded
            initialLoadDone = true;
        }
    };

    //创建并设置Adapter
    private void setupAdapter() {
        adapter = new HistoryRecyclerViewAdapter(context);
        adapter.setOnItemClickListener(this);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // scroll paging casts getLayoutManager() to LinearLayoutManager, so the manager set here
        // must stay of that type.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    //设置各种Listener
    private void setupListeners() {
        setupRefresh();
        setupScrollLoading();
    }

    //首次加载完成
    private boolean initialLoadDone;

    @Override
    public void onResume() {
        super.onResume();
        // 如果已经加载完成过了，但是当前没有在刷新状态，就重新刷新一次
        if (initialLoadDone && refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    Logger.debug("HistoryFragment onResume 自动刷新");
                    //手动刷新数据
                    refreshLayout.setRefreshing(true);
                    presenter.refreshTransactionList();
                }
            });
        }
    }

    //设置下拉刷新监听
    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.debug("HistoryFragment swipeRefreshLayout onRefresh");
                // A swipe refreshes the list, while loadMoreTransactions appends to it. Results
                // arrive through setTransactions or addTransactions, and the spinner is hidden by
                // onRefreshComplete.
                presenter.refreshTransactionList();
            }
        });
    }

    //设置滑动到底部自动加载更多
    private void setupScrollLoading() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Kept fresh by onScrolled so that onScrollStateChanged can test it when scrolling
            // stops.
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当滑动到了最后一个Item时触发加载更多操作
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    presenter.loadMoreTransactions();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
    }

    public static SupportFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        recyclerView.setAdapter(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the toolbar search icon is handled; any other id falls through.
            case R.id.iv_toolbar_search:
                //搜索Sale
                String account = "none";
                if (presenter != null) {
                    account = presenter.getLastAccount();
                }
                // get tracker and send event
                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                tracker.send(eventBuilder.setCategory("Transaction").setAction("Search").setLabel(account).build());

                openSearch();
                break;
        }
    }

    //搜索Sale
    private void openSearch() {
        startActivity(new Intent(context, SearchSalesActivity.class));
    }

    //点击列表中的item的回调函数
    @Override
    public void onItemClick(int position, View itemView) {
        String account = "none";
        if (presenter != null) {
            account = presenter.getLastAccount();
        }
        // get tracker and send event
        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
        tracker.send(eventBuilder.setCategory("Transaction").setAction("Detail").setLabel(account).build());
        // The position comes from the adapter's click callback and is read back from the same
        // adapter.
        TransactionListBean bean = adapter.getItem(position);
        Intent intent = new Intent(activity, SaleDetailActivity.class);
        // SaleDetailActivity reads the transaction number under the key "TRANSACTION_NO".
        intent.putExtra("TRANSACTION_NO", bean.getTransactionNo());
        startActivity(intent);
    }

    @Override
    public void showError(String errorMsg) {
        Logger.error(errorMsg);
        // Retry runs a full loadTransactionList, not a refresh, so a failure of any kind restarts
        // from the first load.
        statefulLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadTransactionList();
            }
        });
    }

    @Override
    public void showLoading() {
        statefulLayout.showLoading();
    }

    @Override
    public void showEmpty() {
        statefulLayout.showEmpty();
    }

    @Override
    public void showOffline() {
        // Offline and error states share the same retry action.
        statefulLayout.showOffline(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadTransactionList();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 10 reloads the list; results for other codes are ignored here.
            case 10:
                presenter.loadTransactionList();
                break;
        }
    }

    //取消刷新动画，刷新加载完成
    @Override
    public void onRefreshComplete() {
        // refreshLayout is null until initView runs, so a completion report before then is
        // ignored.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showContent() {
        statefulLayout.showContent();
    }

    @Override
    public void setTransactions(List<TransactionListBean> listData) {
        // replaceItems swaps in a new first page, while addTransactions appends a following page.
        adapter.replaceItems(listData);
    }

    /**
     * A failed refresh, a failed page load and a failed income load all replace the list with the
     * error state. Its retry button runs a full loadTransactionList.
     */
    @Override
    public void onRefreshFailed(String errorMsg) {
        showError(errorMsg);
    }

    @Override
    public void onLoadMoreFailed(String errorMsg) {
        showError(errorMsg);
    }

    @Override
    public void addTransactions(List<TransactionListBean> listData) {
        adapter.appendItems(listData);
    }

    @Override
    public void onIncomeFailed(String errorMsg) {
        showError(errorMsg);
    }

    @Override
    public void showIncomeMoney(String incomeMoney) {
        incomeMoneyView.setText(incomeMoney);
    }

    @Override
    public void showIncomeNumber(String incomeNum) {
        incomeNumberView.setText(incomeNum);
    }
}
