/*
 * Shows a promotions web page in a WebView inside a pull-to-refresh layout, with a stateful
 * container that switches between loading, content and offline views. lazyInit sets up
 * pull-to-refresh and then, after the activity's decor view has run its queued work, posts
 * pageLoadRunnable to the fragment's handler. The runnable either shows the offline view, or loads
 * the URL from the arguments or a default page, installs a client that keeps http links in the
 * view and hands other links to outside activities, and sends an analytics screen view and event.
 * A finished page stops the refresh spinner and shows the content. The back key steps through the
 * page history before falling back to the base class.
 */
package com.brisalia.alipaycheckout.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.brisalia.alipaycheckout.ui.CustomSwipeRefreshLayout;
import com.brisalia.alipaycheckout.ui.ProgressWebView;
import com.brisalia.alipaycheckout.ui.StatefulLayout;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.NetworkUtils;

public class PromotionsFragment extends CoreBaseLazyFragment
        implements CustomSwipeRefreshLayout.CanScrollUpCallback {
    @BindView(R.id.webview)
    ProgressWebView webview;
    @BindView(R.id.srl_webview)
    CustomSwipeRefreshLayout swipeRefreshView;

    private Toolbar toolbar;
    private StatefulLayout statefulLayout;
    /**
     * new Handler() takes the looper of the thread that constructs the fragment, so
     * pageLoadRunnable runs on that thread's queue.
     */
    private Handler handler = new Handler();
    /**
     * The first load and the offline retry both run this same runnable, so every run applies the
     * WebView settings again and installs a new WebViewClient.
     */
    private Runnable pageLoadRunnable = new Runnable() {
        @Override
        public void run() {
            configureWebView(webview);
            if (!NetworkUtils.isNetworkAvailable(context)) {
                showOffline();
            } else {
                // The page URL comes from the "notification_data" argument; null arguments, a
                // missing key or an empty string all fall back to the default promotions page.
                String url = getArguments() == null ? null : getArguments().getString("notification_data");
                if (TextUtils.isEmpty(url)) {
                    url = "https://h5.checkout.example/promotion";
                }
                webview.loadUrl(url);
                webview.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        {
                            // The "http" prefix matches both http and https; a link such as one
                            // ending in ".apk", or any other scheme, is passed to openExternalUrl
                            // instead of being loaded here.
                            if (url.startsWith("http") && !url.endsWith(".apk")) {
                                Logger.info("shouldOverrideUrlLoading  " + url);
                                view.loadUrl(url);
                            } else {
                                Logger.info("shouldOverrideUrlLoading   openNativeIntent:" + url);
                                openExternalUrl(url);
                            }
                        }
                        // Returning true tells the WebView that this code has already handled the
                        // navigation, either by loading the URL itself or by sending it out.
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Ends the spinner started by a pull and replaces the loading view with
                        // the page; this is the only place the loading view is cleared.
                        swipeRefreshView.setRefreshing(false);
                        hideLoading();
                    }

                });
                tracker.setScreenName("Promotions");
                // 应用程序浏览量(pv)
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Promotions")
                        .setAction("View")
                        .build());
            }
        }
    };

    public static PromotionsFragment newInstance() {
        return new PromotionsFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_browser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // webview and swipeRefreshView stay null until this bind runs, so no code may touch them
        // before onCreateView has returned the view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // statefulLayout must be found before showLoading, because showLoading goes through that
        // field.
        toolbar = view.findViewById(R.id.toolbar);
        initBackToolbar(toolbar, getString(R.string.promotions));
        statefulLayout = view.findViewById(R.id.stateful);
        showLoading();
        swipeRefreshView.setCanChildScrollUpCallback(this);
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
        //setColorSchemeResources 控制progress条颜色交替
        swipeRefreshView.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.debug("swipeRefreshView onRefresh");
                // A pull reloads the current page; the spinner keeps running until onPageFinished
                // stops it.
                webview.reload();
            }
        });

        // Posting through the decor view and then the handler delays the first load until the
        // window's view has run its queued work.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                handler.post(pageLoadRunnable);
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(WebView view) {
        if (view != null) {
            view.getSettings().setBuiltInZoomControls(false);
            view.getSettings().setSupportZoom(true);
            view.getSettings().setUseWideViewPort(true);
            view.getSettings().setJavaScriptEnabled(true);
            view.getSettings().setDomStorageEnabled(true);
            view.requestFocus();
            view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        }
    }

    /**
     * Hands the URL to any activity that handles ACTION_VIEW for it, in a new task; a failure such
     * as no matching activity is caught and only printed, so the user sees nothing.
     */
    private void openExternalUrl(String url) {
        Uri uri = Uri.parse(url);
        try {
            Logger.info("launch_url " + uri);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showLoading() {
        statefulLayout.showLoading();
    }

    public void hideLoading() {
        statefulLayout.showContent();
    }

    public void showOffline() {
        // The retry click runs on the UI thread, so it shows the loading view and then calls the
        // runnable directly instead of posting it.
        statefulLayout.showOffline(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                pageLoadRunnable.run();
            }
        });
    }

    @Override
    public boolean canScrollUp() {
        // Tells the swipe layout whether the page is scrolled down from its top; a scrollY of 0
        // gives false.
        return webview.getScrollY() > 0;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Consumes the back key while the WebView has history; with no history left, the base
        // class decides.
        if (webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onBackPressedSupport();
    }
}
