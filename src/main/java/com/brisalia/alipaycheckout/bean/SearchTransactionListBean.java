package com.brisalia.alipaycheckout.bean;

/**
 * One row of a transaction search: the same row as the transaction list's.
 */
public class SearchTransactionListBean extends TransactionListBean {
}
