/*
 * Attaches a LoginUserFragment to its layout: the constructor resolves the store label,
 * change-store link, account and password fields, keep-signed checkbox, error label and sign-in
 * button under source and writes them into the fragment's fields. Clicks on the change-store link
 * and on the sign-in button both go to the fragment's onClick(View), which switches on the view
 * id. The two clickable views are kept here so unbind can remove their listeners after clearing
 * the fragment's fields.
 */
package com.brisalia.alipaycheckout.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class LoginUserFragment_ViewBinding implements Unbinder {
    private LoginUserFragment target;

    private View viewChangeStoreId;
    private View viewUserSign;

    @UiThread
    public LoginUserFragment_ViewBinding(final LoginUserFragment target, View source) {
        this.target = target;

        View view;
        target.tvStoreId = Utils.findRequiredViewAsType(source, R.id.tv_store_id, "field 'tvStoreId'", TextView.class);
        // Found as a plain View so one reference can be cast for the field and also receive the
        // listener; a missing id makes the lookup throw with this description.
        view = Utils.findRequiredView(source, R.id.tv_change_store_id, "field 'tvChangeStoreId' and method 'onClick'");
        target.tvChangeStoreId = Utils.castView(view, R.id.tv_change_store_id, "field 'tvChangeStoreId'", TextView.class);
        viewChangeStoreId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.editTextAccountId = Utils.findRequiredViewAsType(source, R.id.editText_account_id, "field 'editTextAccountId'", EditText.class);
        target.editTextAccountPassword = Utils.findRequiredViewAsType(source, R.id.editText_account_password, "field 'editTextAccountPassword'", EditText.class);
        target.checkKeepSigned = Utils.findRequiredViewAsType(source, R.id.check_keep_signed, "field 'checkKeepSigned'", CheckBox.class);
        target.tvLoginUserError = Utils.findRequiredViewAsType(source, R.id.tv_login_user_error, "field 'tvLoginUserError'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_user_sign, "field 'btUserSign' and method 'onClick'");
        target.btUserSign = Utils.castView(view, R.id.bt_user_sign, "field 'btUserSign'", Button.class);
        viewUserSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginUserFragment target = this.target;
        // Clearing target marks the binding as spent, so a second unbind throws rather than
        // touching views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStoreId = null;
        target.tvChangeStoreId = null;
        target.editTextAccountId = null;
        target.editTextAccountPassword = null;
        target.checkKeepSigned = null;
        target.tvLoginUserError = null;
        target.btUserSign = null;

        // Listeners are removed from the retained views, since the fragment's own fields are
        // already null at this point.
        viewChangeStoreId.setOnClickListener(null);
        viewChangeStoreId = null;
        viewUserSign.setOnClickListener(null);
        viewUserSign = null;
    }
}
