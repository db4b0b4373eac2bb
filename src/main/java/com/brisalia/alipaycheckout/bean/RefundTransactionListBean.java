/*
 * Read-only holder of one refund row, with private fields, getters only and no setters or
 * constructor logic, so values reach it only when the fields are filled directly.
 */
package com.brisalia.alipaycheckout.bean;

/**
 * One refund in a sale's refund list; transactionNo is the refund's own number.
 */
public class RefundTransactionListBean {

    private String transactionNo;
    private String refundInfo;
    private String refundTime;
    /**
     * refundTime and refundTimeV2 are separate strings, and nothing here converts one into the
     * other.
     */
    private String refundTimeV2;
    private String vendor;
    private String currency;
    /**
     * A double, so sums of refund amounts can carry binary rounding error.
     */
    private double amount;

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getRefundInfo() {
        return refundInfo;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public String getRefundTimeV2() {
        return refundTimeV2;
    }

    public String getVendor() {
        return vendor;
    }

    public String getCurrency() {
        return currency;
    }

    public double getAmount() {
        return amount;
    }
}
