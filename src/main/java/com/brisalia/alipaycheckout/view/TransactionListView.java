package com.brisalia.alipaycheckout.view;

import com.brisalia.alipaycheckout.bean.TransactionListBean;

import java.util.List;

public interface TransactionListView extends ProgressView {

    void showTransactions(List<TransactionListBean> transactions);
    void appendTransactions(List<TransactionListBean> transactions);

    void setStartDate(String startDate);
    void setEndDate(String endDate);
    void setStatus(String status);
    void setType(String type);
    void setKeyword(String keyword);

    void showEmpty();
}
