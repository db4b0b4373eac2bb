/*
 * One read-only list row whose equality and hash depend only on transactionNo, so the same
 * transaction can be matched across pages in sets or maps.
 */
package com.brisalia.alipaycheckout.bean;

/**
 * One row of the transaction list; rows are the same transaction when their numbers are.
 */
public class TransactionListBean {

    private String transactionNo;
    private String supplierPayTime;
    private String refundInfo;
    private String vendor;
    private String currency;
    private double amount;

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getSupplierPayTime() {
        return supplierPayTime;
    }

    public String getRefundInfo() {
        return refundInfo;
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

    /**
     * A SearchTransactionListBean with the same number also matches, since the subclass passes
     * instanceof; a null number never matches.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof TransactionListBean && transactionNo != null
                && transactionNo.equals(((TransactionListBean) o).transactionNo);
    }

    /**
     * A null number hashes to 0, and equal numbers give equal hashes, which keeps hashCode
     * consistent with equals.
     */
    @Override
    public int hashCode() {
        return transactionNo == null ? 0 : transactionNo.hashCode();
    }
}
