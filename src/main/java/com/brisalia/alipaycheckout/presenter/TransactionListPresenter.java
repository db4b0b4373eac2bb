/*
 * Pages through the transaction history for a TransactionListView with TransactionListModel, 15
 * rows per request. loadTransactionList and refreshTransactionList both fetch page 1 and replace
 * the list. loadMoreTransactions asks for currentPage + 1 and appends, so it depends on
 * currentPage set by an earlier load. onAttached should run before any load, because it sets the
 * currency text that ends each "Net Sales" line. Each loader checks the network and the token
 * before sending the request.
 */
package com.brisalia.alipaycheckout.presenter;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.bean.TransactionList;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.model.TransactionListModel;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.NetworkUtils;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.brisalia.alipaycheckout.util.ToastUtil;
import com.brisalia.alipaycheckout.view.TransactionListView;

public class TransactionListPresenter extends AuthPresenter<TransactionListModel, TransactionListView> {

    private final String cacheName = "LIST_CACHE_NAME";
    /**
     * Page number last shown; 0 until a load succeeds with rows.
     */
    private int currentPage = 0;
    private int totalSize = 0;
    private int totalPage = 0;
    private int pageItemCount = 0;
    private String currency;

    @Override
    public void onAttached() {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // Falls back to an empty string when no currency is stored. The summary then reads, for
        // example, "Net Sales: 315.5 " with a trailing space.
        currency = preferenceStore.get("TRANSACTION_CURRENCY", "" ,String.class);
    }

    public synchronized void loadTransactionList() {
        if (view != null) {
            view.showLoading();
            // A null context skips the check. Offline returns without hideLoading, leaving
            // showOffline to change the screen.
            if (view.getContext() != null && !NetworkUtils.isNetworkAvailable(view.getContext())) {
                ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
                view.showOffline();
                return;
            }
            // Both checks run only with a view attached; with no view the request goes straight to
            // the model.
            if (!isTokenValid()) {
                Logger.e("getInitDataItemList 时 token 失效，重新登录");
                SessionManager.getInstance().logout();
                return;
            }
        }
        model.getTransactionList(1, 15, new ResultCallback<TransactionList>() {
            @Override
            public void onError(int errorCode, String message) {
                if (TextUtils.isEmpty(message)) {
                    message = "get history data error.";
                }
                if (errorCode == 100 || errorCode == 101) {
                    SessionManager.getInstance().logout();
                    return;
                }
                if (view != null) {
                    // Load errors are routed to showError.
                    view.showError(message);
                }
            }

            @Override
            public void onSuccess(TransactionList response) {
                if (view != null) {
                    // An empty result shows the empty state without resetting the counters, so
                    // currentPage keeps its previous value.
                    if (response.getTotalSize() <= 0 || response.getList().isEmpty()) {
                        view.showEmpty();
                        return;
                    }
                    totalSize = response.getTotalSize();
                    totalPage = response.getTotalPage();
                    pageItemCount = response.getList().size();
                    // Set to 1 directly, while refresh takes the page number from the response.
                    currentPage = 1;
                    // Example: totalSize 42, income 315.5 and currency "USD" give "Qty: 42" and
                    // "Net Sales: 315.5 USD".
                    view.showIncomeNumber("Qty: " + response.getTotalSize());
                    view.showIncomeMoney("Net Sales: " + response.getIncome() + " " + currency);
                    view.setTransactions(response.getList());
                    view.showContent();
                }
            }
        });
    }

    public synchronized void refreshTransactionList() {
        if (view != null) {
            // Treats a null context as connected, so the request goes ahead.
            boolean hasNetwork = view.getContext() == null || NetworkUtils.isNetworkAvailable(view.getContext());
            if (!hasNetwork) {
                ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
                // The pull-to-refresh indicator is stopped before the offline state is shown, so
                // it does not keep spinning.
                view.onRefreshComplete();
                view.showOffline();
                return;
            }
            if (!isTokenValid()) {
                Logger.e("getAddHeaderItemList 时 token 失效，重新登录");
                SessionManager.getInstance().logout();
                return;
            }
        }
        model.getTransactionList(1, 15, new ResultCallback<TransactionList>() {
            @Override
            public void onError(int errorCode, String message) {
                if (TextUtils.isEmpty(message)) {
                    message = "history refresh more error.";
                }
                // The refresh indicator stops before the check for error codes 100 and 101, so it
                // stops even on logout.
                if (view != null) {
                    view.onRefreshComplete();
                    if (errorCode == 100 || errorCode == 101) {
                        SessionManager.getInstance().logout();
                        return;
                    }
                    // Refresh errors are routed to onRefreshFailed.
                    view.onRefreshFailed(message);
                }
            }

            @Override
            public void onSuccess(TransactionList response) {
                if (view != null) {
                    // The indicator is stopped first, so it also stops when the result is empty.
                    view.onRefreshComplete();
                    if (response.getTotalSize() <= 0 || response.getList().isEmpty()) {
                        view.showEmpty();
                        return;
                    }
                    totalSize = response.getTotalSize();
                    totalPage = response.getTotalPage();
                    view.showIncomeNumber("Qty: " + response.getTotalSize());
                    view.showIncomeMoney("Net Sales: " + response.getIncome() + " " + currency);
                    pageItemCount = response.getList().size();
                    // Takes the page number the server reports instead of assuming 1.
                    currentPage = response.getPage();
                    view.setTransactions(response.getList());
                    view.showContent();
                }
            }
        });
    }

    public synchronized void loadMoreTransactions() {
        if (view != null) {
            boolean hasNetwork = view.getContext() == null || NetworkUtils.isNetworkAvailable(view.getContext());
            if (!hasNetwork) {
                ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
                view.showOffline();
                return;
            }
            if (!isTokenValid()) {
                Logger.e("getAddFooterItemList 时 token 失效，重新登录");
                SessionManager.getInstance().logout();
                return;
            }
        }
        // For example, after a first load sets currentPage to 1, this requests page 2 with 15
        // rows.
        model.getTransactionList(currentPage + 1, 15, new ResultCallback<TransactionList>() {
            @Override
            public void onError(int errorCode, String message) {
                if (TextUtils.isEmpty(message)) {
                    message = "history load more error.";
                }

                if (errorCode == 100 || errorCode == 101) {
                    SessionManager.getInstance().logout();
                    return;
                }
                if (view != null) {
                    view.onLoadMoreFailed(message);
                }
            }

            @Override
            public void onSuccess(TransactionList response) {
                // An empty page changes nothing, not even the view, so the next call asks for the
                // same page again.
                if (response.getTotalSize() <= 0 || response.getList().isEmpty()) {
                    return;
                }
                if (view != null) {
                    // The page advances with every page that brought rows, so a last page of 9
                    // is not fetched again.
                    currentPage++;
                    // The summary line is rewritten from each appended page's totals.
                    view.showIncomeNumber("Qty: " + response.getTotalSize());
                    view.showIncomeMoney("Net Sales: " + response.getIncome() + " " + currency);
                    view.addTransactions(response.getList());
                }
            }
        });
    }
}
