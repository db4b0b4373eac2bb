/*
 * On attach, asks the model for the network IP and shows it, or shows the fixed text "0:0:0:0"
 * when the lookup fails. getRtt only passes its argument through to PingUtil.
 */
package com.brisalia.alipaycheckout.presenter;

import com.brisalia.alipaycheckout.base.BasePresenter;
import com.brisalia.alipaycheckout.listener.ResultCallback;
import com.brisalia.alipaycheckout.model.NetIpModel;
import com.brisalia.alipaycheckout.util.PingUtil;
import com.brisalia.alipaycheckout.view.IpAddressView;

public class IpAddressPresenter extends BasePresenter<NetIpModel, IpAddressView> {

    @Override
    public void onAttached() {
        model.getNetIp(new ResultCallback<String>() {
            @Override
            public void onError(int code, String message) {
                // The error code and message are ignored; every failure shows the same
                // placeholder.
                view.showIpAddress("0:0:0:0");

            }

            @Override
            public void onSuccess(String data) {
                view.showIpAddress(data);
            }
        });
    }

    public int getRtt(String value) {
        return PingUtil.getRtt(value);
    }

}
