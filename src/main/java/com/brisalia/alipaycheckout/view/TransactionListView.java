/*
 * View for a transaction list. It takes TransactionListBean lists through set and add calls and
 * switches between content, empty, error and offline states. It also reports refresh and load-more
 * failures, and receives income money and count as strings with their own failure call.
 */
package com.brisalia.alipaycheckout.view;

import com.brisalia.alipaycheckout.bean.TransactionListBean;

import java.util.List;

public interface TransactionListView extends ProgressView {

    void setTransactions(List<TransactionListBean> transactions);
    void addTransactions(List<TransactionListBean> transactions);

    void showContent();
    void showEmpty();
    void showError(String message);
    void showOffline();

    void onRefreshComplete();
    void onRefreshFailed(String message);
    void onLoadMoreFailed(String message);

    void showIncomeMoney(String incomeMoney);
    void showIncomeNumber(String incomeNumber);
    void onIncomeFailed(String message);
}
