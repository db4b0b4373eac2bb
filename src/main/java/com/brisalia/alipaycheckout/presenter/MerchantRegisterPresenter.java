/*
 * Drives merchant sign-up for a SignUpView through StoreModel. submitEmail checks the form, then
 * the network, then asks the model to verify the email, and only on success calls submitForm,
 * which sends every form field to signUp. Each path shows the loading indicator on entry and hides
 * it on each exit: failed checks, no network, error callback and final success. Callbacks test
 * view again because it may have been detached by the time the model answers.
 */
package com.brisalia.alipaycheckout.presenter;

import android.text.TextUtils;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.BasePresenter;
import com.brisalia.alipaycheckout.listener.SimpleCallback;
import com.brisalia.alipaycheckout.model.StoreModel;
import com.brisalia.alipaycheckout.util.EmailValidator;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.NetworkUtils;
import com.brisalia.alipaycheckout.util.ToastUtil;
import com.brisalia.alipaycheckout.view.SignUpView;

public class MerchantRegisterPresenter extends BasePresenter<StoreModel, SignUpView> {

    @Override
    public void onAttached() {

    }

    /**
     * Does not run isInputValid itself, so the name and email checks apply only when this is
     * reached through submitEmail.
     */
    public void submitForm() {
        if (view != null) {
            view.showLoading();
            // A null context skips the network check and lets the request go ahead.
            if (view.getContext() != null && !NetworkUtils.isNetworkAvailable(view.getContext())) {
                ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
                view.showMessage(view.getContext().getString(R.string.no_network));
                view.hideLoading();
                return;
            }
            // The getters are passed straight to the model; phone, position, company, type and
            // comments are not checked here.
            model.signUp(view.getFullName(), view.getEmail(), view.getPhone(), view.getPosition(), view.getCompany(), view.getType(), view.getComments(), new SimpleCallback() {
                @Override
                public void onError(String message) {
                    if (view != null) {
                        view.hideLoading();
                        view.showMessage(message);
                    }
                }

                @Override
                public void onSuccess() {
                    if (view != null) {
                        view.hideLoading();
                        view.showSignUpSuccess();
                    }
                }
            });
        }
    }

    public void submitEmail() {
        Logger.d("checkEmail ");
        if (view != null) {
            view.showLoading();
            if (!isInputValid()) {
                view.hideLoading();
                return;
            }
            if (view.getContext() != null && !NetworkUtils.isNetworkAvailable(view.getContext())) {
                ToastUtil.show(view.getContext(), view.getContext().getString(R.string.no_network));
                view.showMessage(view.getContext().getString(R.string.no_network));
                view.hideLoading();
                return;
            }
            Logger.d("checkEmail " + view.getEmail());
            model.verifyEmail(view.getEmail(), new SimpleCallback() {
                @Override
                public void onError(String message) {
                    if (view != null) {
                        view.hideLoading();
                        view.showMessage(message);
                    }
                }

                @Override
                public void onSuccess() {
                    if (view != null) {
                        // The loading indicator is not hidden here, because submitForm calls
                        // showLoading again, checks the network a second time and hides the
                        // indicator only when signUp answers.
                        submitForm();
                    }
                }
            });
        }
    }

    /**
     * Returns true only when a view is attached, the full name is not empty, and the email is not
     * empty and passes EmailValidator. Only the first failure is reported: an empty name shows its
     * message and skips the email checks. A detached view gives false with no message.
     */
    private boolean isInputValid() {
        boolean valid = false;
        if (view != null) {
            if (TextUtils.isEmpty(view.getFullName())) {
                view.showMessage("Full name is empty.");
                return false;
            }
            String email = view.getEmail();
            if (TextUtils.isEmpty(email)) {
                view.showMessage("Email is empty.");
                valid = false;
            } else if (!EmailValidator.isValid(email)) {
                view.showMessage("Invalid email address");
                valid = false;
            } else {
                valid = true;
            }
        }
        return valid;
    }
}
