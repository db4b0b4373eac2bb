package com.brisalia.alipaycheckout.view;

public interface PaymentFormView extends com.brisalia.alipaycheckout.base.MessageView {

    String getAmount();

    String getOrderNo();

    String getCurrency();

    String getStoreId();

    String getSubject();

    String getRemark();

    int getType();

    void showLoading();

    void hideLoading();

    void clearForm();

}
