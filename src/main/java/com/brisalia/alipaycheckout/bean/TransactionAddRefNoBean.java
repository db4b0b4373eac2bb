package com.brisalia.alipaycheckout.bean;

/**
 * Answer of adding a store reference number to a transaction.
 */
public class TransactionAddRefNoBean extends BaseResult {
}
