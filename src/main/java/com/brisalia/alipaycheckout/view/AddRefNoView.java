/*
 * View that shows a TransactionAddRefNoBean result and adds hideProgress to ProgressView's calls.
 */
package com.brisalia.alipaycheckout.view;

import com.brisalia.alipaycheckout.bean.TransactionAddRefNoBean;

public interface AddRefNoView extends ProgressView {

    void showAddRefNoResult(TransactionAddRefNoBean addRefNoBean);

    void hideProgress();
}
