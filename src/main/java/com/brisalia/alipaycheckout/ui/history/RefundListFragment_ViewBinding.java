/*
 * Assigns RefundListFragment's RecyclerView field from the inflated layout and nulls it on unbind.
 * It throws if the view id is missing or if unbind is called twice.
 */
package com.brisalia.alipaycheckout.ui.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class RefundListFragment_ViewBinding implements Unbinder {
    private RefundListFragment target;

    @UiThread
    public RefundListFragment_ViewBinding(RefundListFragment target, View source) {
        this.target = target;

        target.rvRefundList = Utils.findRequiredViewAsType(source, R.id.rv_refund_list, "field 'rvRefundList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefundListFragment target = this.target;
        // The null target marks a binding that is already cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRefundList = null;
    }
}
