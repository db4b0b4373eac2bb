/*
 * One page of transactions. page, size and totalPage drive paging, totalSize is the overall count,
 * income is a double total, and list holds the page's rows.
 */
package com.brisalia.alipaycheckout.bean;

import java.util.List;

/**
 * One page of the store's transactions, with paging counts and the income total.
 */
public class TransactionList extends BaseResult {

    private int page;
    private double income;
    private int totalSize;
    private int totalPage;
    private int size;
    /**
     * Stays null unless a list was filled in, so check it before iterating.
     */
    private List<TransactionListBean> list;

    public int getPage() {
        return page;
    }

    public double getIncome() {
        return income;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getSize() {
        return size;
    }

    public List<TransactionListBean> getList() {
        return list;
    }
}
