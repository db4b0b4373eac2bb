/*
 * Holds one page of transaction search results with a status code, a message, paging counts and an
 * income total. The counts and income are stored as given, with no check that they agree with
 * list. income is a double and reads 0.0 when unset, just as the ints read 0.
 */
package com.brisalia.alipaycheckout.bean;

import java.util.List;

public class SearchTransactionList {

    private String ret_code;
    private int page;
    private double income;
    private String ret_msg;
    private int totalSize;
    private int totalPage;
    private int size;
    /**
     * The list reference is stored and returned as is, so callers share one list object; it is
     * null when never set.
     */
    private List<SearchTransactionListBean> list;

    public String getRet_code() {
        return ret_code;
    }

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<SearchTransactionListBean> getList() {
        return list;
    }

    public void setList(List<SearchTransactionListBean> list) {
        this.list = list;
    }

}
