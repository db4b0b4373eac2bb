/*
 * Shows the values stored under ACCOUNT_NO and STORE_USER_NAME on a settings page, and opens the
 * password-change page when its row is tapped. The three rows get click listeners in two places:
 * ButterKnife binds them in onCreateView, and initView sets plain listeners; both lead to onClick.
 * Only the change-password row does anything. A tap there sends an analytics event and then starts
 * ChangePasswordFragment from this fragment.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.model.PreferencesModel;
import com.brisalia.alipaycheckout.presenter.HomePresenter;
import com.brisalia.alipaycheckout.support.SupportFragment;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.brisalia.alipaycheckout.view.ProgressView;

public class SettingMeFragment extends CoreBaseFragment<HomePresenter, PreferencesModel> implements View.OnClickListener, ProgressView {

    @BindView(R.id.tv_setting_general_me_id)
    TextView tvSettingGeneralMeId;
    @BindView(R.id.tv_setting_general_me_name)
    TextView tvSettingGeneralMeName;
    @BindView(R.id.rl_setting_me_id)
    RelativeLayout rlSettingMeId;
    @BindView(R.id.rl_setting_me_name)
    RelativeLayout rlSettingMeName;
    @BindView(R.id.rl_setting_me_change_password)
    RelativeLayout rlSettingMeChangePassword;

    private Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_me;
    }

    @Override
    public void initView(View parent, @Nullable Bundle savedInstanceState) {
        toolbar = parent.findViewById(R.id.toolbar);
        initToolbar(toolbar);

        // All three rows report to onClick. The id and name rows fall through its switch and do
        // nothing.
        parent.findViewById(R.id.rl_setting_me_id).setOnClickListener(this);
        parent.findViewById(R.id.rl_setting_me_name).setOnClickListener(this);
        parent.findViewById(R.id.rl_setting_me_change_password).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Both reads fall back to "admin" when the key has never been stored, so a missing value
        // shows admin instead of a blank field.
        String accountNo = PreferenceStore.
                getInstance().get("ACCOUNT_NO", "admin", String.class);
        String storeUserName = PreferenceStore.
                getInstance().get("STORE_USER_NAME", "admin", String.class);

        tvSettingGeneralMeId.setText(accountNo);
        tvSettingGeneralMeName.setText(storeUserName);
    }

    @Override
    protected FragmentAnimator createAnimator() {
        // Reuses the host activity's animator with enter and exit set to 0, in place of the
        // activity's own values, the same as the other setting pages.
        FragmentAnimator animator = hostActivity.getFragmentAnimator();
        animator.setEnter(0);
        animator.setExit(0);
        return animator;
    }

    public static SupportFragment newInstance() {
        SupportFragment fragment = new SettingMeFragment();
        return fragment;
    }

    /**
     * These ProgressView callbacks are empty. The only presenter use on this page is
     * getLastAccount, which reports no progress.
     */
    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void finishPage() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, and binding right after that fills the two TextView
        // fields. initData writes into those fields, so it depends on this binding having run.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick({R.id.rl_setting_me_id, R.id.rl_setting_me_name, R.id.rl_setting_me_change_password})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_setting_me_change_password:
                // The label comes from the presenter when one is attached. Otherwise the literal
                // "none" is sent, so the event is still recorded.
                String trackingLabel = presenter != null ? presenter.getLastAccount() : "none";

                tracker.send(new HitBuilders.EventBuilder().setCategory("Setting")
                        .setAction("Change Password")
                        .setLabel(trackingLabel)
                        .build());

                start(ChangePasswordFragment.newInstance());
                break;
        }
    }
}
