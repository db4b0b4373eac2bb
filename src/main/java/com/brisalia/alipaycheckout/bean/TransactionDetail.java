package com.brisalia.alipaycheckout.bean;

/**
 * Answer of a transaction's detail.
 */
public class TransactionDetail extends BaseResult {

    private TransactionDetailBean transaction;

    public TransactionDetailBean getTransaction() {
        return transaction;
    }
}
