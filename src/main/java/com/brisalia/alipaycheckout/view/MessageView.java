package com.brisalia.alipaycheckout.view;

public interface MessageView extends com.brisalia.alipaycheckout.base.MessageView {
    void showMessage3(String message);
}
