/*
 * Searches transactions by keyword and type through SearchTransactionModel for a SearchView, 20
 * rows per request. searchTransaction fetches page 1 and replaces the results. loadMoreHistory
 * fetches currentPage + 1 and appends. The presenter does not store the keyword or type, so
 * callers must pass the same ones to both calls to page one search. An invalid token logs out
 * before the request, and error codes 100 and 101 log out after it.
 */
package com.brisalia.alipaycheckout.presenter;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.bean.SearchTransactionList;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.model.SearchTransactionModel;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.NetworkUtils;
import com.brisalia.alipaycheckout.util.ToastUtil;
import com.brisalia.alipaycheckout.view.SearchView;

public class TransactionSearchPresenter extends AuthPresenter<SearchTransactionModel, SearchView> {

    /**
     * Page number last shown; 0 until a search returns rows.
     */
    private int currentPage = 0;
    private int totalSize = 0;
    private int totalPage = 0;
    private int pageItemCount = 0;

    @Override
    public void onAttached() {

    }

    public void searchTransaction(String keyword, Integer type) {
        if (view != null) {
            view.showLoading();
            if (view.getContext() != null && !NetworkUtils.isNetworkAvailable(view.getContext())) {
                ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
                // Offline clears the results and then closes the page.
                view.showEmpty();
                view.finishPage();
                return;
            }
            if (!isTokenValid()) {
                Logger.e("searchTransaction 时 token 失效，重新登录");
                SessionManager.getInstance().logout();
                return;
            }
        }
        model.searchTransaction(keyword, type, 1, 20, new ResultCallback<SearchTransactionList>() {
            @Override
            public void onError(int errorCode, String message) {
                if (TextUtils.isEmpty(message)) {
                    message = "search transaction data error.";
                }
                if (errorCode == 100 || errorCode == 101) {
                    SessionManager.getInstance().logout();
                    return;
                }
                // The results are cleared and the message is shown. currentPage is left unchanged.
                if (view != null) {
                    view.showEmpty();
                    view.showMessage(message);
                }
            }

            @Override
            public void onSuccess(SearchTransactionList response) {
                if (view != null) {
                    // showEmpty runs on every success before the size check, so old results are
                    // cleared first. An empty result then only dismisses the dialog and leaves
                    // currentPage as it was.
                    view.showEmpty();
                    if (response.getTotalSize() <= 0 || response.getList().isEmpty()) {
                        view.dismissDialog();
                        return;
                    }
                    totalSize = response.getTotalSize();
                    totalPage = response.getTotalPage();
                    pageItemCount = response.getList().size();
                    // A new search restarts paging at 1, so a later loadMoreHistory asks for page
                    // 2.
                    currentPage = 1;
                    view.showSearchResults(response.getList());
                    view.hideLoading();
                }
            }
        });
    }

    public synchronized void loadMoreHistory(String keyword, Integer type) {
        if (view != null) {
            // The context is passed without a null check, and the toast uses a fixed English text
            // rather than the no_network resource.
            boolean hasNetwork = NetworkUtils.isNetworkAvailable(view.getContext());
            if (!hasNetwork) {
                ToastUtil.show(view.getContext(), "No Network Connection.");
                view.finishPage();
                return;
            }
            if (!isTokenValid()) {
                Logger.e("getAddFooterItemList 时 token 失效，重新登录");
                SessionManager.getInstance().logout();
                return;
            }
        }
        // For example, with currentPage 1 this asks for page 2 with 20 rows.
        model.searchTransaction(keyword, type, currentPage + 1, 20, new ResultCallback<SearchTransactionList>() {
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
                    // Load-more errors go to showError, while the first search uses showEmpty and
                    // showMessage.
                    view.showError(message);
                }
            }

            @Override
            public void onSuccess(SearchTransactionList response) {
                // An empty page leaves every counter and the view unchanged, so the next call asks
                // for the same page.
                if (response.getTotalSize() <= 0 || response.getList().isEmpty()) {
                    return;
                }
                if (view != null) {
                    totalSize = response.getTotalSize();
                    totalPage = response.getTotalPage();
                    pageItemCount = response.getList().size();
                    // The page advances with every page that brought rows, so a last page of 12
                    // is not asked for again.
                    currentPage++;
                    view.appendSearchResults(response.getList());
                }
            }
        });
    }
}
