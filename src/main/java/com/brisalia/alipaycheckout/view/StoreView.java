/*
 * View that supplies a store number through getStoreNo and receives a StoreResult. It extends
 * MessageView directly, declaring its own loading and finish calls plus showNetworkDiscover.
 */
package com.brisalia.alipaycheckout.view;

import com.brisalia.alipaycheckout.bean.StoreResult;

public interface StoreView extends com.brisalia.alipaycheckout.base.MessageView {
    void showStoreResult(StoreResult result);

    void showLoading();

    void hideLoading();

    void finishPage();

    void showNetworkDiscover();

    String getStoreNo();
}
