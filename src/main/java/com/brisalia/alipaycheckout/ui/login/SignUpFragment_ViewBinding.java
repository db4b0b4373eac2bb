/*
 * Binds a SignUpFragment to its layout: the constructor resolves the five text fields, the phone
 * field, the account-type spinner and the submit button under source and stores them in the
 * fragment's fields. Only the submit button gets a click listener, which calls the fragment's
 * no-argument onViewClicked; that view is kept so unbind can detach it. The fragment creates this
 * binding through ButterKnife.bind and releases it from onDestroyView.
 */
package com.brisalia.alipaycheckout.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalia.alipaycheckout.R;

public class SignUpFragment_ViewBinding implements Unbinder {
    private SignUpFragment target;

    private View viewGetInTouch;

    @UiThread
    public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
        this.target = target;

        View view;
        target.etSignUpFullName = Utils.findRequiredViewAsType(source, R.id.et_sign_up_full_name, "field 'etSignUpFullName'", EditText.class);
        target.etSignUpEmail = Utils.findRequiredViewAsType(source, R.id.et_sign_up_email, "field 'etSignUpEmail'", EditText.class);
        target.etSignUpPosition = Utils.findRequiredViewAsType(source, R.id.et_sign_up_position, "field 'etSignUpPosition'", EditText.class);
        target.etSignUpCompany = Utils.findRequiredViewAsType(source, R.id.et_sign_up_company, "field 'etSignUpCompany'", EditText.class);
        target.spinnerSignUpAccountType = Utils.findRequiredViewAsType(source, R.id.spinner_sign_up_account_type, "field 'spinnerSignUpAccountType'", Spinner.class);
        target.etSignUpComments = Utils.findRequiredViewAsType(source, R.id.et_sign_up_comments, "field 'etSignUpComments'", EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_sign_up_get_in_touch, "field 'btSignUpGetInTouch' and method 'onViewClicked'");
        target.btSignUpGetInTouch = Utils.castView(view, R.id.bt_sign_up_get_in_touch, "field 'btSignUpGetInTouch'", Button.class);
        viewGetInTouch = view;
        // Clicks pass through this listener's own debounce before reaching onViewClicked, which
        // adds its 1000 ms gate on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // Bound after the button; the order of lookups does not matter as long as every id exists,
        // since any missing one throws here.
        target.etSignUpPhone = Utils.findRequiredViewAsType(source, R.id.et_sign_up_phone, "field 'etSignUpPhone'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignUpFragment target = this.target;
        // A second unbind, e.g. if onDestroyView ran twice, finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSignUpFullName = null;
        target.etSignUpEmail = null;
        target.etSignUpPosition = null;
        target.etSignUpCompany = null;
        target.spinnerSignUpAccountType = null;
        target.etSignUpComments = null;
        target.btSignUpGetInTouch = null;
        target.etSignUpPhone = null;

        viewGetInTouch.setOnClickListener(null);
        viewGetInTouch = null;
    }
}
