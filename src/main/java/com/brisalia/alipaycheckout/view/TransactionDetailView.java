/*
 * View that shows one TransactionDetailBean, using ProgressView's loading, dialog and finish
 * calls.
 */
package com.brisalia.alipaycheckout.view;

import com.brisalia.alipaycheckout.bean.TransactionDetailBean;

public interface TransactionDetailView extends ProgressView {
    void showTransactionDetail(TransactionDetailBean transactionDetailBean);
}
