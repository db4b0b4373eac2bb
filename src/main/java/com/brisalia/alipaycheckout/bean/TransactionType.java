package com.brisalia.alipaycheckout.bean;

/**
 * The refund-status filters of a transaction search; ALL sends no filter.
 */
public enum TransactionType {
    ALL(null), SUCCESS(0), REFUND_PARTLY(1), REFUND_FULLY(2);

    private final Integer refundStatus;

    TransactionType(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }
}
