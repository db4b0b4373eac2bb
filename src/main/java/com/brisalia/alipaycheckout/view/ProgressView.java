/*
 * Base view contract for screens with loading show and hide, dialog dismissal and page finishing.
 */
package com.brisalia.alipaycheckout.view;

public interface ProgressView extends com.brisalia.alipaycheckout.base.MessageView {

    void showLoading();

    void hideLoading();

    void dismissDialog();

    void finishPage();
}
