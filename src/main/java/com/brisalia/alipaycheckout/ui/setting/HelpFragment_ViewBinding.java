/*
 * Binds HelpFragment's web view and refresh layout from the inflated view and clears both on
 * unbind. Unbind works only once: the target reference is dropped first, so a second call throws.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.ui.CustomSwipeRefreshLayout;
import com.brisalia.alipaycheckout.ui.ProgressWebView;

/**
 * The type Help fragment view binding.
 */
public class HelpFragment_ViewBinding implements Unbinder {

    private HelpFragment target;

    @UiThread
    public HelpFragment_ViewBinding(HelpFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", ProgressWebView.class);
        target.swipeRefreshView = Utils.findRequiredViewAsType(source, R.id.srl_webview, "field 'swipeRefreshView'",
                CustomSwipeRefreshLayout.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        HelpFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.webview = null;
        target.swipeRefreshView = null;
    }
}
