/*
 * Lets the user switch five notification options and saves each choice in the preference store.
 * initData loads the stored flags, which default to on, into both the fields and the switches.
 * After that, each switch listener writes a changed value back at once. The payment, refund and
 * promotion switches also rebuild a three-character content filter and mark it changed; that
 * change is sent to the presenter only once, when the view is destroyed. The sound and vibrate
 * switches instead register a new local notification style right away through
 * CustomNotificationBuilder.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.model.PushStatusModel;
import com.brisalia.alipaycheckout.presenter.PushStatusPresenter;
import com.brisalia.alipaycheckout.support.SupportFragment;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.brisalia.alipaycheckout.view.ProgressView;

public class SettingNotificationFragment extends CoreBaseFragment<PushStatusPresenter, PushStatusModel>
        implements ProgressView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.switch_setting_notice_payment)
    Switch switchSettingNoticePayment;
    @BindView(R.id.switch_setting_notice_refund)
    Switch switchSettingNoticeRefund;
    @BindView(R.id.switch_setting_notice_promotion)
    Switch switchSettingNoticePromotion;
    @BindView(R.id.switch_setting_notice_payment_sound)
    Switch switchSettingNoticePaymentSound;
    @BindView(R.id.switch_setting_notice_payment_vibrate)
    Switch switchSettingNoticePaymentVibrate;

    /**
     * These mirror the switch states, and the listeners compare against them to skip redundant
     * writes. They start true to match the defaults that initData reads.
     */
    private boolean paymentNoticeEnabled = true;
    private boolean refundNoticeEnabled = true;
    private boolean promotionNoticeEnabled = true;
    private boolean paymentSoundEnabled = true;
    private boolean paymentVibrateEnabled = true;
    /**
     * Set by saveContentFilter and never reset here. Any number of filter toggles leads to one
     * upload on destroy, and toggling only sound or vibrate leads to none.
     */
    private boolean contentFilterChanged = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_notification;
    }

    @Override
    public void initView(View parent, @Nullable Bundle savedInstanceState) {
        initToolbarWithTitle(toolbar, getString(R.string.notification));

        switchSettingNoticePayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // This check keeps initData's setChecked from writing back. initData assigns the
                // field before calling setChecked, so the listener sees no difference and returns.
                if (paymentNoticeEnabled != isChecked) {
                    paymentNoticeEnabled = isChecked;
                    PreferenceStore.getInstance().put("SETTING_NOTICE_PAYMENT", paymentNoticeEnabled);
                    saveContentFilter();
                }
            }
        });
        switchSettingNoticeRefund.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (refundNoticeEnabled != isChecked) {
                    refundNoticeEnabled = isChecked;
                    PreferenceStore.getInstance().put("SETTING_NOTICE_REFUND", refundNoticeEnabled);
                    saveContentFilter();
                }
            }
        });
        switchSettingNoticePromotion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (promotionNoticeEnabled != isChecked) {
                    promotionNoticeEnabled = isChecked;
                    PreferenceStore.getInstance().put("SETTING_NOTICE_PAYMENT_PROMOTION", promotionNoticeEnabled);
                    saveContentFilter();
                }
            }
        });
        switchSettingNoticePaymentSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Sound and vibrate leave the content filter alone. They change how alerts are
                // presented on this device, and updateRemindType applies that at once.
                if (paymentSoundEnabled != isChecked) {
                    paymentSoundEnabled = isChecked;
                    PreferenceStore.getInstance().put("SETTING_NOTICE_PAYMENT_SOUND", paymentSoundEnabled);
                    updateRemindType();
                }
            }
        });
        switchSettingNoticePaymentVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (paymentVibrateEnabled != isChecked) {
                    paymentVibrateEnabled = isChecked;
                    PreferenceStore.getInstance().put("SETTING_NOTICE_PAYMENT_VIBRATE", paymentVibrateEnabled);
                    updateRemindType();
                }
            }
        });

    }

    /**
     * Builds the filter from the three content flags in the order payment, refund, promotion,
     * where an enabled type is "0" and a disabled one is "1". For example, payment on, refund off
     * and promotion on gives "010", and all on gives "000". The string is saved and marked for
     * upload; the upload itself waits for onDestroyView.
     */
    private void saveContentFilter() {
        // contentFilter:
        // - containPayment(ON/OFF 0/1)
        // - containRefund(ON/OFF 0/1)
        // - containPromotion(ON/OFF 0/1)

        String contentFilter = (paymentNoticeEnabled ? "0" : "1")
                + (refundNoticeEnabled ? "0" : "1")
                + (promotionNoticeEnabled ? "0" : "1");
        PreferenceStore.getInstance().put("SETTING_NOTICE_PAYMENT_CONTENT_FILTER", contentFilter);

        Logger.debug("changeNotificationContentFilter " + contentFilter);

        contentFilterChanged = true;
    }

    @Override
    public void onDestroyView() {
        // Uploading once on leaving the page puts several toggles into a single call. If the
        // presenter is null the upload is skipped, although the new filter is already saved
        // locally.
        if (contentFilterChanged && presenter != null) {
            // 上传内容过滤器修改
            presenter.changePushStatus("Binding");
        }
        // The presenter call is made before the base class tears down the view.
        super.onDestroyView();
    }

    private void updateRemindType() {
        // 3: sound and vibrate, 2: sound only, 1: vibrate only, 0: neither
        int remindType;
        // Worked cases: sound on with vibrate off gives 2, and sound off with vibrate on reaches
        // the final else and gives 1. Both-off is tested before the single-flag branches, so after
        // that test paymentSoundEnabled alone decides between 2 and 1.
        if (paymentSoundEnabled && paymentVibrateEnabled) {
            remindType = 3;
        } else if (!paymentSoundEnabled && !paymentVibrateEnabled) {
            remindType = 0;
        } else if (paymentSoundEnabled) {
            remindType = 2;
        } else {
            remindType = 1;
        }

        // A new style is built on every change, using the app's notification icon, and registered
        // under id 1. The boolean result of the registration is only written to the debug log and
        // does not change the page.
        BasicCustomPushNotification basicCustomPushNotification = new BasicCustomPushNotification();
        basicCustomPushNotification.setRemindType(remindType);
        basicCustomPushNotification.setStatusBarDrawable(R.drawable.notification_icon);
        basicCustomPushNotification.setServerOptionFirst(false);
        boolean success = CustomNotificationBuilder.getInstance()
                .setCustomNotification(1, basicCustomPushNotification);
        Logger.debug("changeNotificationRemindType Set Basic Notification:" + success
                + ", id:1, remindType:" + remindType);
    }

    /**
     * Each stored flag defaults to true, so a fresh install shows every switch on. The content
     * filter and remind type are not recomputed here; the stored filter and the registered style
     * keep whatever was last written.
     */
    @Override
    public void initData() {
        // 支付通知
        paymentNoticeEnabled = PreferenceStore.getInstance()
                .get("SETTING_NOTICE_PAYMENT", true, Boolean.class);
        switchSettingNoticePayment.setChecked(paymentNoticeEnabled);

        // 退款通知
        refundNoticeEnabled = PreferenceStore.getInstance()
                .get("SETTING_NOTICE_REFUND", true, Boolean.class);
        switchSettingNoticeRefund.setChecked(refundNoticeEnabled);

        // 营销通知
        promotionNoticeEnabled = PreferenceStore.getInstance()
                .get("SETTING_NOTICE_PAYMENT_PROMOTION", true, Boolean.class);
        switchSettingNoticePromotion.setChecked(promotionNoticeEnabled);

        // 支付提示音
        paymentSoundEnabled = PreferenceStore.getInstance().get("SETTING_NOTICE_PAYMENT_SOUND", true, Boolean.class);
        switchSettingNoticePaymentSound.setChecked(paymentSoundEnabled);

        // 支付震动
        paymentVibrateEnabled = PreferenceStore.getInstance().get("SETTING_NOTICE_PAYMENT_VIBRATE", true, Boolean.class);
        switchSettingNoticePaymentVibrate.setChecked(paymentVibrateEnabled);
    }

    @Override
    protected FragmentAnimator createAnimator() {
        FragmentAnimator animator = hostActivity.getFragmentAnimator();
        animator.setEnter(0);
        animator.setExit(0);
        return animator;
    }

    public static SupportFragment newInstance() {
        SupportFragment fragment = new SettingNotificationFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binding right after inflation fills the toolbar and switch fields. initView and initData
        // use those fields, so they depend on this binding having run.
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * These ProgressView callbacks are empty. The only presenter call, changePushStatus on
     * destroy, gives no visible feedback on this page.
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
}
