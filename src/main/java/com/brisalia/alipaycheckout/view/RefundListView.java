/*
 * View that shows a list of RefundTransactionListBean items, or a message through showLoadError
 * when loading fails.
 */
package com.brisalia.alipaycheckout.view;

import com.brisalia.alipaycheckout.bean.RefundTransactionListBean;

import java.util.List;

public interface RefundListView extends ProgressView {

    void showRefundList(List<RefundTransactionListBean> refundList);

    void showLoadError(String message);
}
