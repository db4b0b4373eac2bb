/*
 * Wires a LoginStoreFragment to its inflated layout: the constructor looks up each required view
 * under source, assigns it to the fragment's fields, and routes clicks on the sign-up and
 * network-discover text views to the fragment's shared onViewClicked(View). The two clickable
 * views are also kept here so that unbind can detach their listeners. The constructor must run on
 * the UI thread before the fragment touches those fields, and unbind may be called only once;
 * after it the fragment's view fields are null.
 */
package com.brisalia.alipaycheckout.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class LoginStoreFragment_ViewBinding implements Unbinder {
    private LoginStoreFragment target;

    /**
     * Held only so unbind can clear their click listeners, because by then the fragment's own
     * fields have been nulled and no longer reach them.
     */
    private View viewStoreSignUpNow;
    private View viewNetworkDiscover;

    @UiThread
    public LoginStoreFragment_ViewBinding(final LoginStoreFragment target, View source) {
        this.target = target;

        View view;
        target.etStoreId = Utils.findRequiredViewAsType(source, R.id.et_store_id, "field 'etStoreId'", EditText.class);
        target.tvEnterStoreError = Utils.findRequiredViewAsType(source, R.id.tv_enter_store_error, "field 'tvEnterStoreError'", TextView.class);
        target.btEnterStore = Utils.findRequiredViewAsType(source, R.id.bt_enter_store, "field 'btEnterStore'", Button.class);
        // Looked up as a plain View first so the same reference can serve both the typed field and
        // the listener; the description names both, so a missing id reports which binding failed.
        view = Utils.findRequiredView(source, R.id.tv_store_sign_up_now, "field 'tvStoreSignUpNow' and method 'onViewClicked'");
        target.tvStoreSignUpNow = Utils.castView(view, R.id.tv_store_sign_up_now, "field 'tvStoreSignUpNow'", TextView.class);
        viewStoreSignUpNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_network_discover, "field 'tvNetworkDiscover' and method 'onViewClicked'");
        target.tvNetworkDiscover = Utils.castView(view, R.id.tv_network_discover, "field 'tvNetworkDiscover'", TextView.class);
        viewNetworkDiscover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginStoreFragment target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etStoreId = null;
        target.tvEnterStoreError = null;
        target.btEnterStore = null;
        target.tvStoreSignUpNow = null;
        target.tvNetworkDiscover = null;

        viewStoreSignUpNow.setOnClickListener(null);
        viewStoreSignUpNow = null;
        viewNetworkDiscover.setOnClickListener(null);
        viewNetworkDiscover = null;
    }
}
