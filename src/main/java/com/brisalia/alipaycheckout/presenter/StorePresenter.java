/*
 * Handles store login and store-information refresh for a StoreView through StoreInformationModel.
 * It also exposes the model's stored store settings (number, fees, taxes, update time) through
 * plain getters. loginStore always reports through the one shared callback field. refreshStoreInfo
 * builds its own callback, which logs out on error codes 100 and 101. Both methods show loading on
 * entry and hide it before their own early returns.
 */
package com.brisalia.alipaycheckout.presenter;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.base.BasePresenter;
import com.brisalia.alipaycheckout.bean.StoreResult;
import com.brisalia.alipaycheckout.bean.StoreTax;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.listener.SimpleCallback;
import com.brisalia.alipaycheckout.model.StoreInformationModel;
import com.brisalia.alipaycheckout.util.NetworkUtils;
import com.brisalia.alipaycheckout.util.ToastUtil;
import com.brisalia.alipaycheckout.view.StoreView;

import java.util.List;

public class StorePresenter extends BasePresenter<StoreInformationModel, StoreView> {


    @Override
    public void onAttached() {

    }

    /**
     * A shared callback for loginStore. On error it shows the message and then offers the network
     * check. On success it closes the page.
     */
    SimpleCallback callback = new SimpleCallback() {
        @Override
        public void onError(String message) {
            if (view != null) {
                view.hideLoading();
                view.showMessage(message);
                view.showNetworkDiscover();
            }
        }

        @Override
        public void onSuccess() {
            if (view != null) {
                view.hideLoading();
                view.finishPage();
            }
        }
    };

    /**
     * An empty store number quietly hides the loading indicator and sends nothing.
     */
    public void loginStore() {
        if (view != null) {
            view.showLoading();
            if (view.getContext() != null && !NetworkUtils.isNetworkAvailable(view.getContext())) {
                ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
                // With no network, the network check is offered, the same way the error path does.
                view.showNetworkDiscover();
                view.hideLoading();
                return;
            }
            // The store number comes from the view's input, not from the model's stored
            // getStoreNo.
            if (TextUtils.isEmpty(view.getStoreNo())) {
                view.hideLoading();
                return;
            }
            model.loginStore(view.getStoreNo(), callback);
        }
    }

    public void refreshStoreInfo() {
        if (view != null) {
            view.showLoading();
            if (view.getContext() != null && !NetworkUtils.isNetworkAvailable(view.getContext())) {
                ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
                view.showMessage(view.getContext().getString(R.string.no_network));
                view.hideLoading();
                return;
            }
            model.refreshStore(new ResultCallback<StoreResult>() {
                @Override
                public void onSuccess(StoreResult storeResult) {
                    if (view != null) {
                        // Loading is hidden before the result is shown.
                        view.hideLoading();
                        view.showStoreResult(storeResult);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    if (TextUtils.isEmpty(message)) {
                        message = "Refresh store information error.";
                    }
                    // On these codes the method returns before hideLoading, and the view gets no
                    // message.
                    if (errorCode == 100 || errorCode == 101) {
                        SessionManager.getInstance().logout();
                        return;
                    }
                    if (view != null) {
                        view.hideLoading();
                        view.showMessage(message);
                    }
                }
            });
        }
    }

    /**
     * These getters pass model values through unchanged. Note that isTaxEnabled maps to the
     * model's isTaxOpen.
     */
    public String getStoreNo() {
        return model.getStoreNo();
    }

    public String getConvenienceFee() {
        return model.getConvenienceFee();
    }

    public String getTax() {
        return model.getTax();
    }

    public boolean isConvenienceFeeOpen() {
        return model.isConvenienceFeeOpen();
    }

    public boolean isTaxEnabled() {
        return model.isTaxOpen();
    }

    public String getUpdateTime() {
        return model.getUpdateTime();
    }

    /**
     * Returns the model's custom tax list as the model gives it.
     */
    public List<StoreTax> getStoreTaxes() {
        return model.getStoreCustomTaxList();
    }
}
