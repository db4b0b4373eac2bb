/*
 * Read-only holder of one sale or refund in full, with getters only. Amounts are doubles, the
 * exchange rate is kept as text, and hasRefund is an int rather than a boolean.
 */
package com.brisalia.alipaycheckout.bean;

/**
 * A sale or a refund in full; supplierPayTime is yyyyMMddHHmmss in Beijing time.
 */
public class TransactionDetailBean {

    private String transactionNo;
    private String currency;
    private double amount;
    /**
     * A String, unlike the double amounts, so it keeps the digits exactly as received and must be
     * parsed before any arithmetic.
     */
    private String exchangeRate;
    private String cashierNo;
    private String paymentChannelValue;
    /**
     * Kept as the raw yyyyMMddHHmmss string; parsing it with that pattern needs a UTC+8 time zone,
     * not the device's, to give the right instant.
     */
    private String supplierPayTime;
    private String alipayUserLoginId;
    private String supplierTransactionNo;
    private String transactionReferNo;
    private double netReceivable;
    private double refundAmount;
    /**
     * An int flag, not a boolean; this class gives no meaning to its values.
     */
    private int hasRefund;
    private double tip;
    /**
     * These four tax and fee fields have the same names and types as those TransactionBean
     * carries, so a detail can show the same split.
     */
    private double tax;
    private double taxRemovedAmount;
    private double convenientFee;
    private double convenientFeeRemovedAmount;

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getCurrency() {
        return currency;
    }

    public double getAmount() {
        return amount;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public String getCashierNo() {
        return cashierNo;
    }

    public String getPaymentChannelValue() {
        return paymentChannelValue;
    }

    public String getSupplierPayTime() {
        return supplierPayTime;
    }

    public String getAlipayUserLoginId() {
        return alipayUserLoginId;
    }

    public String getSupplierTransactionNo() {
        return supplierTransactionNo;
    }

    public String getTransactionReferNo() {
        return transactionReferNo;
    }

    public double getNetReceivable() {
        return netReceivable;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public int getHasRefund() {
        return hasRefund;
    }

    public double getTip() {
        return tip;
    }

    public double getTax() {
        return tax;
    }

    public double getTaxRemovedAmount() {
        return taxRemovedAmount;
    }

    public double getConvenientFee() {
        return convenientFee;
    }

    public double getConvenientFeeRemovedAmount() {
        return convenientFeeRemovedAmount;
    }
}
