package com.brisalia.alipaycheckout.bean;

/**
 * Answer of creating, paying or querying a transaction.
 */
public class Transaction extends BaseResult {

    private TransactionBean transaction;

    public TransactionBean getTransaction() {
        return transaction;
    }
}
