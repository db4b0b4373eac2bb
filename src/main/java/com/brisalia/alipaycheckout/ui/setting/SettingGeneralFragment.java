/*
 * Lets the user change three stored preferences: tip collection (collect_tip_mode), language
 * (LANGUAGE, "en" or "zh") and time zone (TIMEZONE, TIMEZONE_BEIJING or TIMEZONE_LOCAL). initView
 * attaches listeners that write each change to PreferenceStore and pass a label to tracker.
 * initData reads the stored values back into the switch and both spinners. A language that differs
 * from the stored one restarts the app at HomeActivity, while a time-zone change is only saved.
 * The ProgressView callbacks do nothing.
 */
package com.brisalia.alipaycheckout.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.base.CoreBaseFragment;
import com.brisalia.alipaycheckout.model.PreferencesModel;
import com.brisalia.alipaycheckout.presenter.HomePresenter;
import com.brisalia.alipaycheckout.support.SupportFragment;
import com.brisalia.alipaycheckout.support.anim.FragmentAnimator;
import com.brisalia.alipaycheckout.ui.home.HomeActivity;
import com.brisalia.alipaycheckout.util.Logger;
import com.brisalia.alipaycheckout.util.PreferenceStore;
import com.brisalia.alipaycheckout.view.ProgressView;
import com.google.android.gms.analytics.HitBuilders;

public class SettingGeneralFragment extends CoreBaseFragment<HomePresenter, PreferencesModel>
        implements ProgressView {

    @BindView(R.id.spinner_choose_language)
    Spinner spinnerChooseLanguage;
    @BindView(R.id.spinner_choose_timezone)
    Spinner spinnerChooseTimezone;
    @BindView(R.id.tv_setting_language)
    TextView tvSettingLanguage;
    @BindView(R.id.switch_setting_tip)
    Switch switchSettingTip;
    private Toolbar toolbar;
    /**
     * Mirrors the tip switch: it is read from collect_tip_mode in initData and rewritten on every
     * change.
     */
    private boolean isSettingTip = false;
    @BindView(R.id.tv_choose_notification)
    TextView tvChooseNotification;
    /**
     * Only "en" or "zh" are ever assigned here, and only TIMEZONE_BEIJING or TIMEZONE_LOCAL below.
     * The starting values match the defaults passed to PreferenceStore when nothing is stored.
     */
    private String chosenLanguage = "en";

    private String chosenTimeZone = "TIMEZONE_BEIJING";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting_general;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        initToolbar(toolbar);

        // CompoundButton calls this for setChecked changes made in code as well as for taps.
        switchSettingTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String label = isChecked ? "Tip On" : "Tip Off";
                String account = presenter != null ?
                        presenter.getLastAccount() : "none";
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Setting")
                        .setAction(label)
                        .setLabel(account)
                        .build());
                // Stored as a Boolean under collect_tip_mode, the same key initData reads back.
                isSettingTip = isChecked;
                PreferenceStore.getInstance().put("collect_tip_mode", isSettingTip);
            }
        });

        spinnerChooseLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The text of the selected item is compared with language_list entry 1. A match
                // selects "zh", and anything else, including entry 0, selects "en". The array
                // needs at least two entries.
                String[] languages = getResources().getStringArray(R.array.language_list);
                String itemSelected = parent.getItemAtPosition(position).toString();
                Logger.debug("选择的是:" + itemSelected);
                String label;
                if (itemSelected.equals(languages[1])) {
                    chosenLanguage = "zh";
                    label = "Language - 简体中文";
                } else {
                    chosenLanguage = "en";
                    label = "Language - English";
                }
                String account = presenter != null ?
                        presenter.getLastAccount() : "none";
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Setting")
                        .setAction(label)
                        .setLabel(account)
                        .build());

                Logger.debug("save language: " + chosenLanguage);
                //本地上次设置的语言
                String storedLanguage = PreferenceStore.getInstance().get("LANGUAGE", "en", String.class);
                Logger.debug("localLanguage: " + storedLanguage);
                // Spinner also calls onItemSelected when its first selection settles, and that
                // call repeats the stored language. This comparison keeps that call from
                // restarting the app, so only a real change does.
                if (!chosenLanguage.equals(storedLanguage)) {
                    PreferenceStore.getInstance().put("LANGUAGE", chosenLanguage);
                    //跳转到HomeActivity
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    // NEW_TASK together with CLEAR_TASK starts HomeActivity in a fresh task and
                    // clears the existing one, so HomeActivity is the only activity left in it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                    SessionManager.getInstance().finishAllActivities();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerChooseTimezone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same rule as the language spinner: timezone_list entry 1 means TIMEZONE_LOCAL,
                // and anything else means TIMEZONE_BEIJING.
                String[] timezones = getResources().getStringArray(R.array.timezone_list);
                String itemSelected = parent.getItemAtPosition(position).toString();
                Logger.debug("选择的是:" + itemSelected);
                String label;
                if (itemSelected.equals(timezones[1])) {
                    chosenTimeZone = "TIMEZONE_LOCAL";
                    label = "Local Time Zone";
                } else {
                    chosenTimeZone = "TIMEZONE_BEIJING";
                    label = "Beijing(GMT+8)";
                }
                String account = presenter != null ?
                        presenter.getLastAccount() : "none";
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Setting")
                        .setAction(label)
                        .setLabel(account)
                        .build());

                Logger.debug("save timezone: " + chosenTimeZone);
                // Unlike the language, the time zone is written on every callback, including the
                // first one, and nothing is restarted.
                PreferenceStore.getInstance().put("TIMEZONE", chosenTimeZone);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tvChooseNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(SettingNotificationFragment.newInstance());
            }
        });
    }

    @Override
    public void initData() {
        // Defaults to false when collect_tip_mode has never been stored.
        isSettingTip = PreferenceStore.getInstance().get("collect_tip_mode", false, Boolean.class);
        switchSettingTip.setChecked(isSettingTip);

        String[] language = getResources().getStringArray(R.array.language_list);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                R.layout.simple_spinner_item, language);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerChooseLanguage.setAdapter(adapter);
        chosenLanguage = PreferenceStore.getInstance().get("LANGUAGE", "en", String.class);
        // After setAdapter the spinner sits on entry 0, and getSelectedItem is non-null only
        // because language_list is non-empty. The selection moves to entry 1 only when the stored
        // value is "zh"; any other stored value keeps or returns it to entry 0.
        String selectedLanguage = spinnerChooseLanguage.getSelectedItem().toString();
        if ("zh".equals(chosenLanguage)) {
            if (!selectedLanguage.equals(language[1])) {
                spinnerChooseLanguage.setSelection(1);
            }
        } else {
            if (!selectedLanguage.equals(language[0])) {
                spinnerChooseLanguage.setSelection(0);
            }
        }

        //TimeZone
        String[] timezone = getResources().getStringArray(R.array.timezone_list);
        ArrayAdapter<String> timezoneAdapter = new ArrayAdapter<String>(activity,
                R.layout.simple_spinner_item, timezone);
        timezoneAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerChooseTimezone.setAdapter(timezoneAdapter);
        // TIMEZONE_LOCAL maps to entry 1. Any other stored value, including the default
        // TIMEZONE_BEIJING, maps to entry 0.
        chosenTimeZone = PreferenceStore.getInstance().get("TIMEZONE", "TIMEZONE_BEIJING", String.class);
        String currTimeZone = spinnerChooseTimezone.getSelectedItem().toString();
        if ("TIMEZONE_LOCAL".equals(chosenTimeZone)) {
            if (!currTimeZone.equals(timezone[1])) {
                spinnerChooseTimezone.setSelection(1);
            }
        } else {
            if (!currTimeZone.equals(timezone[0])) {
                spinnerChooseTimezone.setSelection(0);
            }
        }
    }

    @Override
    protected FragmentAnimator createAnimator() {
        FragmentAnimator fragmentAnimator = hostActivity.getFragmentAnimator();
        fragmentAnimator.setEnter(0);
        fragmentAnimator.setExit(0);
        return fragmentAnimator;
    }

    public static SupportFragment newInstance() {
        return new SettingGeneralFragment();
    }

    /**
     * Every ProgressView callback is empty, so messages, loading states and finishPage have no
     * effect on this screen.
     */
    @Override
    public void showMessage(String message) {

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
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields on the view returned by super.onCreateView; those fields are
        // null until this runs.
        ButterKnife.bind(this, view);
        return view;
    }
}
