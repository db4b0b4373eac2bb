/*
 * View that shows a Transaction in a plain or paid form, with separate error, warning and info
 * message calls and finishPage. It extends MessageView directly rather than ProgressView.
 */
package com.brisalia.alipaycheckout.view;

import com.brisalia.alipaycheckout.bean.Transaction;

public interface TransactionView extends com.brisalia.alipaycheckout.base.MessageView {
    void showTransaction(Transaction transaction);

    void showPaidTransaction(Transaction transaction);

    void showError(String message);

    void showWarning(String message);

    void showInfo(String message);

    void finishPage();
}
