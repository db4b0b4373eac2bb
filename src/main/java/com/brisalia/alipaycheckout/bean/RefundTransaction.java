package com.brisalia.alipaycheckout.bean;

/**
 * Answer of a refund: the refund transaction made.
 */
public class RefundTransaction extends BaseResult {

    private RefundTransactionBean refundTransaction;

    public RefundTransactionBean getRefundTransaction() {
        return refundTransaction;
    }
}
