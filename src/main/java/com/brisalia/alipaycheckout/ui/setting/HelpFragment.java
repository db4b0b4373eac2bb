/*
 * Shows the help web page inside a pull-to-refresh layout with loading, content and offline
 * states. The first load is deferred: lazyInit posts to the decor view, which in turn posts
 * loadWebRunnable to a handler. That runnable configures the WebView, checks the network, and
 * either shows the offline state or loads the page and sends a screen view and an event to
 * analytics. Links starting with "http" and not ending in ".apk" open inside the WebView; all
 * other links go to the system as view intents. The content state appears when a page finishes
 * loading, and back steps through the WebView history first.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseLazyFragment;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.ui.CustomSwipeRefreshLayout;
import com.brisalia.alipaycheckout.ui.ProgressWebView;
import com.brisalia.alipaycheckout.ui.StatefulLayout;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.NetworkUtils;

/**
 * Help
 */
public class HelpFragment extends CoreBaseLazyFragment implements CustomSwipeRefreshLayout.CanScrollUpCallback {

    private Toolbar toolbar;
    /**
     * Bound to the looper of the thread that creates the fragment; loadWebRunnable is posted
     * through it.
     */
    private Handler handler = new Handler();
    private StatefulLayout statefulLayout;

    /**
     * Both views are filled by HelpFragment_ViewBinding when onCreateView calls ButterKnife.bind.
     */
    @BindView(R.id.srl_webview)
    CustomSwipeRefreshLayout swipeRefreshView;
    @BindView(R.id.webview)
    ProgressWebView webview;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_help;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        initToolbarWithTitle(toolbar, getString(R.string.help));
        statefulLayout = view.findViewById(R.id.stateful);
        // The loading state stays until onPageFinished shows content or the runnable shows the
        // offline state.
        showLoadingState();
        // Lets the refresh layout ask this fragment, through canScrollUp, whether the page can
        // still scroll up.
        swipeRefreshView.setCanChildScrollUpCallback(this);
    }


    public static HelpFragment newInstance() {
        return new HelpFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyInit(@Nullable Bundle savedInstanceState) {
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.debug("swipeRefreshView onRefresh");
                // Reloads the page shown, which may be one that a link led to.
                webview.reload();
            }
        });

        // The load runs two posts later rather than inside lazyInit itself.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(loadWebRunnable);
            }
        });
    }

    private Runnable loadWebRunnable = new Runnable() {
        @Override
        public void run() {
            // The settings are applied on every run, including each retry from the offline state.
            configureWebView(webview);
            // Network is checked only for the first load; pull-to-refresh reloads without
            // this check.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                showOfflineState();
            } else {
                webview.loadUrl(" https://h5.checkout.example/help");
                // Each run installs a new client, which then handles every later navigation and
                // page finish.
                webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        if (url.startsWith("http") && !url.endsWith(".apk")) {
                            Logger.info("shouldOverrideUrlLoading  " + url);
                            view.loadUrl(url);
                        } else {
                            Logger.info("shouldOverrideUrlLoading   openNativeIntent:" + url);
                            // Here we navigate external apps
                            openNativeIntent(url);
                        }
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Stops the refresh spinner and leaves the loading state, for the first
                        // load and for every reload.
                        swipeRefreshView.setRefreshing(false);
                        showContentState();
                    }
                });

                //  统计页面
                tracker.setScreenName("Help");
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Help")
                        .setAction("View")
                        .build());
            }
        }
    };


    private void configureWebView(WebView webview) {
        /*
         * Initialize Controls and Widgets
         */
        if (webview != null) {
            webview.getSettings().setBuiltInZoomControls(false);
            webview.getSettings().setSupportZoom(true);
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setJavaScriptEnabled(true);
            webview.getSettings().setDomStorageEnabled(true);
            webview.requestFocus();
            webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        }
    }

    /***
     * method open native intent for other app.
     */
    private void openNativeIntent(String id) {
        // Any string is parsed. If no app can handle the intent, startActivity throws, the
        // exception is only printed, and the page stays as it is.
        Uri launchUri = Uri.parse(id);
        try {
            Logger.info("launch_url " + launchUri);
            Intent redirect = new Intent(Intent.ACTION_VIEW, launchUri);
            // The flag makes the target activity start in its own task.
            redirect.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(redirect);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout; binding then fills webview and swipeRefreshView from
        // that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    public void showLoadingState() {
        statefulLayout.showLoading();
    }

    public void showContentState() {
        statefulLayout.showContent();
    }

    public void showOfflineState() {
        // Retry runs the first load again: the loading state, the network check and the help URL.
        statefulLayout.showOffline(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingState();
                loadWebRunnable.run();
            }
        });
    }

    @Override
    protected FragmentAnimator createAnimator() {
        FragmentAnimator fragmentAnimator = hostActivity.getFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    @Override
    public boolean canScrollUp() {
        // Any vertical offset above zero counts as able to scroll up; at the top, where the offset
        // is 0, it returns false.
        return webview.getScrollY() > 0;
    }

    /**
     * 返回更新类型 是整体退出还是退回上层 Fragment
     *
     * @return whether continue transfer the event
     */
    @Override
    public boolean onBackPressedSupport() {
        /**
         *  如果 WebView 可以回退优先进行回退 否则退出当前的 Fragment
         */
        if (webview.canGoBack()) {
            // Returning true stops the back event here; otherwise the base class decides.
            webview.goBack();
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }
}
