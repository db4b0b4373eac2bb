/*
 * Holds one page of a refund-transaction listing, together with the status code, the message and a
 * login flag. page, size, totalSize and totalPage are stored as given. Nothing here computes one
 * of them from another or checks that list holds size entries. list is null until it is set.
 */
package com.brisalia.alipaycheckout.bean;

import java.util.List;

public class RefundTransactionList {

    private String ret_code;
    /**
     * login reads false when never set, which is the same value as an explicit false.
     */
    private boolean login;
    private int page;
    private String ret_msg;
    private int totalSize;
    private int totalPage;
    private int size;
    private List<RefundTransactionListBean> list;

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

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

    public List<RefundTransactionListBean> getList() {
        return list;
    }

    public void setList(List<RefundTransactionListBean> list) {
        this.list = list;
    }

}
