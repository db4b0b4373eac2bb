/*
 * Shows a network check screen. The device, app version and network type lines are written once.
 * Then four fixed URLs are passed one at a time through presenter.getRtt, and each number is
 * shown in that site's row as milliseconds, coloured by range. lazyInit defers updateNetworkInfo
 * onto the main thread. The subscriber asks for one result, shows it, then asks for the next, and
 * cancels once the fragment is detached or its views are unbound. Tapping a row opens
 * NetworkDiscoverDetailFragment for that row's URL, and showIpAddress fills the IP address line.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseLazyFragment;
import com.brisalia.alipaycheckout.model.NetIpModel;
import com.brisalia.alipaycheckout.presenter.IpAddressPresenter;
import com.brisalia.alipaycheckout.util.DeviceUtil;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.NetworkUtils;
import com.brisalia.alipaycheckout.view.IpAddressView;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class NetworkDiscoverFragment extends CoreBaseLazyFragment<IpAddressPresenter,
        NetIpModel> implements IpAddressView {

    private Toolbar toolbar;

    /**
     * These fields are assigned by NetworkDiscoverFragment_ViewBinding when onCreateView calls
     * ButterKnife.bind. Its unbind sets them back to null during onDestroyView, so they are null
     * outside that window.
     */
    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    @BindView(R.id.tv_network)
    TextView tvNetwork;
    @BindView(R.id.ip_address)
    TextView ipAddress;
    @BindView(R.id.tv_network_discover_google_time)
    TextView tvNetworkDiscoverGoogleTime;
    @BindView(R.id.tv_network_discover_baidu_time)
    TextView tvNetworkDiscoverBaiduTime;
    @BindView(R.id.tv_network_discover_brisalia_time)
    TextView tvNetworkDiscoverBrisaliaTime;
    @BindView(R.id.tv_network_discover_brisalia_hk_time)
    TextView tvNetworkDiscoverBrisaliaHkTime;

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. updateRunnable only forwards to updateNetworkInfo, which writes to
     * views.
     */
    private Handler handler = new Handler();
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            updateNetworkInfo();
        }
    };

    public static NetworkDiscoverFragment newInstance() {
        return new NetworkDiscoverFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_network_discover;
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
        // The decor view's post runs once the window's views are attached, and the nested
        // handler.post pushes updateNetworkInfo one message further. The text views are therefore
        // written after layout setup rather than inside lazyInit itself.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(updateRunnable);
            }
        });
    }

    private void updateNetworkInfo() {
        // rootFlag is "Root" on a rooted device and a Chinese "not Root" text otherwise, giving a
        // line shaped like "<label> : <model>|OS_<version>|Root".
        String rootFlag = DeviceUtil.isRoot() ? "Root" : "未Root";
        tvDevice.setText(getString(R.string.device) + " : " + DeviceUtil.getDeviceName() +
                "|OS_" + DeviceUtil.getOsVersion() + "|" + rootFlag);
        tvAppVersion.setText(getString(R.string.app_version) + " : Android|"
                + DeviceUtil.getAppVersionName(context));
        tvNetwork.setText(getString(R.string.network) + " : " + NetworkUtils.getNetworkType
                (context) + "|" + NetworkUtils.getNetworkOperatorName());

        // URLs are handled in this fixed order. The lambda turns each one into a single-entry map
        // from the URL to presenter.getRtt(url), which is the shape handleResult expects. The
        // same strings appear in handleResult and onViewClicked, and matching there is by exact
        // string equality.
        Flowable.fromArray("https://www.baidu.com", "https://api.checkout.example",
                "https://origin-api.checkout.example", "https://www.google.com")
                .map(url -> {
                    int time = presenter.getRtt(url);
                    Map<String, Integer> result = new HashMap<>(1);
                    result.put(url, time);
                    return result;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Integer>>() {
                    Subscription subscription;

                    @Override
                    public void onSubscribe(Subscription s) {
                        Logger.debug("onSubscribe start");
                        this.subscription = s;
                        // Asking for one item at a time means the next URL is not delivered until
                        // handleResult has shown the previous one and requested again.
                        subscription.request(1);
                        Logger.debug("onSubscribe end");
                    }

                    @Override
                    public void onNext(Map<String, Integer> map) {
                        Logger.debug("onNext");
                        handleResult(map);
                    }

                    public void handleResult(Map<String, Integer> result){
                        // isAdded() is false once the fragment is detached, and tvNetwork becomes
                        // null when unbind runs in onDestroyView. In either case the rows are
                        // gone, so the stream is cancelled instead of writing to them.
                        if (isAdded() && tvNetwork != null) {
                            int time;
                            // Only the first matching key is used, which is enough because each
                            // map holds exactly one entry. A URL matching none of these branches
                            // updates no row but still requests the next one.
                            if (result.containsKey("https://www.baidu.com")) {
                                time = result.get("https://www.baidu.com");
                                tvNetworkDiscoverBaiduTime.setTextColor(colorForTime(time));
                                tvNetworkDiscoverBaiduTime.setText(formatTime(time));
                            } else if (result.containsKey("https://api.checkout.example")) {
                                time = result.get("https://api.checkout.example");
                                tvNetworkDiscoverBrisaliaTime.setTextColor(colorForTime(time));
                                tvNetworkDiscoverBrisaliaTime.setText(formatTime(time));
                            } else if (result.containsKey("https://origin-api.checkout.example")) {
                                time = result.get("https://origin-api.checkout.example");
                                tvNetworkDiscoverBrisaliaHkTime.setTextColor(colorForTime(time));
                                tvNetworkDiscoverBrisaliaHkTime.setText(formatTime(time));
                            } else if (result.containsKey("https://www.google.com")) {
                                time = result.get("https://www.google.com");
                                tvNetworkDiscoverGoogleTime.setTextColor(colorForTime(time));
                                tvNetworkDiscoverGoogleTime.setText(formatTime(time));
                            }
                            // ask for the next site only after this result is shown
                            subscription.request(1);

                        } else {
                            subscription.cancel();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream, so rows not yet reached keep their previous
                        // text.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        // Only logs while attached; otherwise the saved subscription is cancelled.
                        if (isAdded() && tvNetwork != null) {
                            Logger.debug("onComplete");
                        } else {
                            subscription.cancel();
                        }
                    }
                });
    }

    /**
     * Any negative value shows "unknown"; otherwise the number gets an "ms" suffix, e.g. 250 gives
     * "250ms" and 0 gives "0ms".
     */
    private String formatTime(int time) {
        if (time < 0) {
            return "unknown";
        }
        return time + "ms";
    }

    /**
     * Three bands: below 0 or above 500 gives #E02A39, 0 to 199 gives #3D9F38, and 200 to 500
     * gives #FD8F19. For example, 150 gives #3D9F38, 200 and 500 give #FD8F19, and 501 and -1 give
     * #E02A39.
     */
    private int colorForTime(int time) {
        if(time < 0 || time > 500){
            return Color.parseColor("#E02A39");
        }
        if (time < 200) {
            return Color.parseColor("#3D9F38");
        }
        return Color.parseColor("#FD8F19");
    }

    /**
     * Holds the binding made in onCreateView so that onDestroyView can clear it. A second unbind
     * on the same binding throws IllegalStateException, so each bind must be matched by exactly
     * one unbind.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields on the view returned by super.onCreateView and keeps the
        // Unbinder for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(updateRunnable);
        unbinder.unbind();
    }

    @OnClick({R.id.rl_network_discover_google, R.id.rl_network_discover_baidu,
            R.id.rl_network_discover_brisalia, R.id.rl_network_discover_brisalia_hk})
    public void onViewClicked(View view) {
        // Stays empty only if the id matches no case. The four ids in @OnClick all have a case, so
        // the empty branch below is a guard only.
        String baseUrl = "";
        switch (view.getId()) {
            case R.id.rl_network_discover_google:
                baseUrl = "https://www.google.com";
                break;
            case R.id.rl_network_discover_baidu:
                baseUrl = "https://www.baidu.com";
                break;
            case R.id.rl_network_discover_brisalia:
                baseUrl = "https://api.checkout.example";
                break;
            case R.id.rl_network_discover_brisalia_hk:
                baseUrl = "https://origin-api.checkout.example";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(baseUrl)) {
            NetworkDiscoverDetailFragment detailFragment = NetworkDiscoverDetailFragment.newInstance();
            Bundle bundle = new Bundle();
            // The chosen URL is handed to the detail fragment as its "website" argument.
            bundle.putString("website", baseUrl);
            detailFragment.setArguments(bundle);
            start(detailFragment);
        } else {
            Logger.error("onViewClicked website is empty.");
            showMessage("click website url is empty.");
        }
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showIpAddress(String address) {
        // An empty value or "0:0:0:0" falls back to NetworkUtils.getIpAddress(); any other
        // value is shown as given.
        if (TextUtils.isEmpty(address) || "0:0:0:0".equals(address)) {
            address = NetworkUtils.getIpAddress();
        }
        ipAddress.setText(getString(R.string.ip_address) + " : " + address);
    }

}
