/*
 * Carries one payment-step name as an immutable event, and the four TRANSACTION_PAYMENT_*
 * constants are the names defined for it. The constructor accepts any String, including null, and
 * getPaymentType returns it unchanged.
 */
package com.brisalia.alipaycheckout.bean;

/**
 * 开始支付、轮询支付、查询支付
 */
public class PaymentEvent {
    /**
     * 开始支付
     */
    public static final String TRANSACTION_PAYMENT_START = "transactionPaymentStart";
    /**
     * 轮询支付
     */
    public static final String TRANSACTION_PAYMENT_QUERY = "transactionPaymentQuery";
    /**
     * 取消支付
     */
    public static final String TRANSACTION_PAYMENT_CANCEL = "transactionPaymentCancel";

    /**
     * 轮询超时
     */
    public static final String TRANSACTION_PAYMENT_TIME_OUT = "transactionPaymentTimeout";


    private final String paymentType;

    public PaymentEvent(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentType() {
        return paymentType;
    }
}
