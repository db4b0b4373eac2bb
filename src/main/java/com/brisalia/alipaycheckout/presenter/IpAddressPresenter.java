package com.brisalia.alipaycheckout.presenter;

import com.brisalia.alipaycheckout.base.BasePresenter;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.model.NetIpModel;
import com.brisalia.alipaycheckout.util.NumberParser;
import com.brisalia.alipaycheckout.view.MessageView;

/**
 * Starts the IP lookup as soon as the presenter is attached to its view.
 */
public class IpAddressPresenter extends BasePresenter<NetIpModel, MessageView> {

    @Override
    public void onAttached() {
        model.getNetIp(new ResultCallback<String>() {
            @Override
            public void onError(int code, String message) {
                // On any error, "0:0:0:0" is shown as a placeholder address.
                view.showMessage3("0:0:0:0");

            }

            @Override
            public void onSuccess(String data) {
                view.showMessage3(data);
            }
        });
    }

    public int toIntValue(String value) {
        return NumberParser.getRtt(value);
    }

}
