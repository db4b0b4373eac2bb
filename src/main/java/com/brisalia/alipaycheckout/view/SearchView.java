/*
 * View for transaction search that takes SearchTransactionListBean lists through show and append
 * calls, with separate calls for an empty result and an error message.
 */
package com.brisalia.alipaycheckout.view;

import com.brisalia.alipaycheckout.bean.SearchTransactionListBean;

import java.util.List;

public interface SearchView extends ProgressView {

    void showEmpty();

    void showSearchResults(List<SearchTransactionListBean> resultTransactionList);

    void appendSearchResults(List<SearchTransactionListBean> resultTransactionList);

    void showError(String message);
}
