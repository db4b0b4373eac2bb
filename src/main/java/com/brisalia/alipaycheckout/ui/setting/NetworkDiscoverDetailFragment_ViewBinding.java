/*
 * Binds NetworkDiscoverDetailFragment's result text view from the inflated view and clears it on
 * unbind. A second unbind throws IllegalStateException, because the first one nulls the target.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class NetworkDiscoverDetailFragment_ViewBinding implements Unbinder {

    private NetworkDiscoverDetailFragment target;

    @UiThread
    public NetworkDiscoverDetailFragment_ViewBinding(NetworkDiscoverDetailFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or the view is not a TextView.
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NetworkDiscoverDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvResult = null;
    }
}
