/*
 * Loads the refunds of one original transaction and hands the list to the view. The network and
 * token checks run only while a view is attached. Each callback checks the view again, so a
 * detached view simply drops the result. Error codes choose the reaction: 105 finishes the page,
 * 102 dismisses a dialog, 100 and 101 open the session dialog, and any other code shows the
 * message.
 */
package com.brisalia.alipaycheckout.presenter;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.bean.RefundTransactionList;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.model.RefundListModel;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.NetworkUtils;
import com.brisalia.alipaycheckout.util.ToastUtil;
import com.brisalia.alipaycheckout.view.RefundListView;

public class RefundListPresenter extends AuthPresenter<RefundListModel, RefundListView> {
    private int pageIndex = 0;
    private int pageSize = 0;
    private int totalCount = 0;
    private int totalPage = 0;

    @Override
    public void onAttached() {

    }

    @Override
    public String getLastAccount() {
        return model.getLastAccount();
    }

    /**
     * synchronized only serialises starting the request. The enqueued callbacks run later, outside
     * this lock.
     */
    public synchronized void loadRefundList(String originalTransactionNo) {

        // With a null view, the network and token checks are skipped and the model is called
        // anyway.
        if (view != null) {
            view.showLoading();
            // No network shows a toast and finishes the page without calling hideLoading.
            if (null != view.getContext() && !NetworkUtils.isNetworkAvailable(view.getContext())) {
                ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
                view.finishPage();
                return;
            }
            if (!isTokenValid()) {
                Logger.error("getInitDataItemList 时 token 失效，重新登录");
                SessionManager.getInstance().showSessionExpiredDialog();
                return;
            }
        }

        // The view is re-read inside each callback, because it may have been detached while the
        // request was in flight.
        model.getRefundList(originalTransactionNo, new ResultCallback<RefundTransactionList>() {
            @Override
            public void onError(int code, String message) {
                if (TextUtils.isEmpty(message)) {
                    message = "get refund list data error.";
                }
                if(view != null) {
                    // Every branch except 100 and 101 first shows the load error, and then 105
                    // closes the page and 102 closes the dialog.
                    if (code == 105) {
                        view.showLoadError(message);
                        view.finishPage();
                    }else if(code == 102){
                        view.showLoadError(message);
                        view.dismissDialog();
                    }else if (code == 100 || code == 101) {
                        SessionManager.getInstance().showSessionExpiredDialog();
                    } else {
                        view.showLoadError(message);
                        view.showMessage(message);
                    }
                }
            }

            @Override
            public void onSuccess(RefundTransactionList data) {
                if(view != null){
                    // The list is handed over before the loading indicator is hidden.
                    view.showRefundList(data.getList());
                    view.hideLoading();
                }
            }
        });
    }


}
