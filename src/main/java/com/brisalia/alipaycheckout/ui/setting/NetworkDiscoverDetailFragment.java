/*
 * Runs a network diagnosis against a domain and writes the report into a text view. After lazy
 * initialization it posts to the decor view, reads the "website" argument, and starts a
 * NetworkDiagnosisTask with the activity, the domain and the result view. The view binding is
 * created in onCreateView and released in onDestroyView.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseLazyFragment;
import com.brisalia.alipaycheckout.model.NetIpModel;
import com.brisalia.alipaycheckout.presenter.IpAddressPresenter;
import com.brisalia.alipaycheckout.util.LDNetDiagonService.NetworkDiagnosisTask;
import com.brisalia.alipaycheckout.view.IpAddressView;

/**
 * Network Discover
 */

public class NetworkDiscoverDetailFragment extends CoreBaseLazyFragment<IpAddressPresenter, NetIpModel> implements IpAddressView {
    private Toolbar toolbar;
    final String websiteUrl = "(?<=rom )[\\w\\W]+(?=\\n\\n)";
    /**
     * Filled in onCreateView and must be bound before the posted diagnosis passes it to the task.
     */
    @BindView(R.id.tv_result)
    TextView tvResult;

    public static NetworkDiscoverDetailFragment newInstance() {
        return new NetworkDiscoverDetailFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_network_discover_detail;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        initToolbarWithTitle(toolbar, getString(R.string.network_checker));
    }

    @Override
    public void initData() {
    }


    @Override
    protected void lazyInit(@Nullable Bundle savedInstanceState) {
        // Posting moves the diagnosis to a later turn of the main thread instead of running it
        // during lazyInit.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                startNetworkDiagnosis();
            }
        });
    }

    private void startNetworkDiagnosis() {
        // 开始检测时默认使用首选节点域名，亦可使用IP
        String diagnoseDomain = getArguments().getString("website", "https://mapi.checkout.example");
        new NetworkDiagnosisTask(getActivity(), diagnoseDomain, tvResult).startDiagnosis();
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showIpAddress(String ipaddress) {
    }

    /**
     * Kept so onDestroyView can release the binding; a second unbind would throw.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
