/*
 * View that shows a single RefundTransactionBean result and adds its own hideProgress beside
 * hideLoading.
 */
package com.brisalia.alipaycheckout.view;

import com.brisalia.alipaycheckout.bean.RefundTransactionBean;

public interface RefundDetailView extends ProgressView {

    void showRefundResult(RefundTransactionBean refundResultBean);

    void hideProgress();
}
