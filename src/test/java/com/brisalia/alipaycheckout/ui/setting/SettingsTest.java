/*
 * Robolectric tests that drive the settings screens against the loopback payment server set up by
 * AppTestBase, starting each test logged in. The helpers read and type only inside the current top
 * fragment's view, and loginWith calls UserModel directly to confirm what the server now accepts.
 * Each test acts on the screen, then checks one of three things: the views, the values saved in
 * PreferenceStore, or what the server recorded or answered. Network answers arrive asynchronously,
 * so those checks poll with await, while checks the screen makes on its own are asserted straight
 * after the tap.
 */
package com.brisalia.alipaycheckout.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.brisalia.alipaycheckout.AppTestBase;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.listener.SimpleCallback;
import com.brisalia.alipaycheckout.model.UserModel;
import com.brisalia.alipaycheckout.support.SupportActivity;
import com.brisalia.alipaycheckout.ui.home.HomeActivity;
import com.brisalia.alipaycheckout.util.EncryptUtil;
import com.brisalia.alipaycheckout.util.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    @Before
    public void logInFirst() throws Exception {
        logIn();
        skipSessionCheck();
    }

    /**
     * The lookup runs inside the top fragment's view, not the whole activity, so an id the current
     * fragment does not show gives null and the cast call throws NullPointerException.
     */
    private static String text(SupportActivity screen, int id) {
        return ((TextView) screen.getTopFragment().getView().findViewById(id)).getText().toString();
    }

    /**
     * Uses the same top-fragment lookup as text, so typing into a field of a fragment that is not
     * on top fails with NullPointerException.
     */
    private static void type(SupportActivity screen, int id, String text) {
        ((EditText) screen.getTopFragment().getView().findViewById(id)).setText(text);
    }

    /** "ok" or the server's message for a login with this password. */
    private static String loginWith(String password) {
        // The callback runs later and an anonymous class can only capture effectively final
        // locals, so the result goes into a one-slot array; null there means no answer yet, which
        // is what the await below polls on.
        String[] outcome = new String[1];
        // The password is prefixed with the same salt the server's login strips after decrypting,
        // so only a correctly salted secret can match the stored password.
        new UserModel().login("", "cashier1", EncryptUtil.encrypt("YOUR_SALT" + password), new SimpleCallback() {
            @Override
            public void onSuccess() {
                outcome[0] = "ok";
            }

            @Override
            public void onError(String message) {
                outcome[0] = message;
            }
        });
        await(() -> outcome[0] != null);
        return outcome[0];
    }

    @Test
    public void thePasswordChangesInTwoStepsAndOnlyTheNewOneLogsIn() throws Exception {
        SettingMeActivity me = Robolectric.buildActivity(SettingMeActivity.class).setup().get();
        assertEquals("cashier1", text(me, R.id.tv_setting_general_me_id));
        assertEquals("Ann Lee", text(me, R.id.tv_setting_general_me_name));
        // Opens the first step, where the old password is entered; the steps after it replace the
        // top fragment.
        tap(me.findViewById(R.id.rl_setting_me_change_password));

        type(me, R.id.et_old_password, "wrong-one");
        tap(me.findViewById(R.id.bt_next_change_password));
        // The server's first step answers "Wrong password" when the old password does not match,
        // and the test waits for that message to be shown.
        await(() -> "Wrong password".equals(text(me, R.id.tv_error_info)));
        type(me, R.id.et_old_password, "secret123");
        tap(me.findViewById(R.id.bt_next_change_password));
        // Only a correct old password moves the flow on to the new-password fragment.
        await(() -> me.getTopFragment() instanceof EnterNewPasswordFragment);

        // "short" has 5 characters, one below the server's 6-to-20 rule; asserting without await
        // means the screen itself must reject it before any request is sent.
        type(me, R.id.et_new_password, "short");
        type(me, R.id.et_confirm_password, "short");
        tap(me.findViewById(R.id.bt_reset_password));
        assertEquals(me.getString(R.string.password_length_notice), text(me, R.id.tv_error_info));
        type(me, R.id.et_new_password, "brandnew1");
        type(me, R.id.et_confirm_password, "brandnew2");
        tap(me.findViewById(R.id.bt_reset_password));
        assertEquals(me.getString(R.string.password_not_match), text(me, R.id.tv_error_info));
        type(me, R.id.et_confirm_password, "brandnew1");
        tap(me.findViewById(R.id.bt_reset_password));
        // Leaving the new-password fragment is the sign that the server accepted the change.
        await(() -> !(me.getTopFragment() instanceof EnterNewPasswordFragment));

        // The old password must now be refused and the new one accepted, which proves the change
        // reached the server and not only the screen.
        assertEquals("Wrong account or password", loginWith("secret123"));
        assertEquals("ok", loginWith("brandnew1"));
    }

    @Test
    public void generalSettingsKeepTipModeAndTimeZoneAndAChineseChoiceRestartsHomeInChinese() {
        SettingGeneralActivity general = Robolectric.buildActivity(SettingGeneralActivity.class).setup().get();
        ((Switch) general.findViewById(R.id.switch_setting_tip)).setChecked(true);
        // Asserted without await, so the switch must write the preference the moment it is
        // checked.
        assertTrue(PreferenceStore.getInstance().get("collect_tip_mode", false, Boolean.class));
        ((Spinner) general.findViewById(R.id.spinner_choose_timezone)).setSelection(1);
        // Spinner selections are reported through a posted callback, so the saved value is polled
        // rather than asserted at once.
        await(() -> "TIMEZONE_LOCAL".equals(PreferenceStore.getInstance().get("TIMEZONE", "", String.class)));

        ((Spinner) general.findViewById(R.id.spinner_choose_language)).setSelection(1);
        await(() -> "zh".equals(PreferenceStore.getInstance().get("LANGUAGE", "", String.class)));
        // Choosing Chinese must start HomeActivity and finish the settings screen; the started
        // intent is then used to build the new home screen and check its Chinese title.
        Intent restart = shadowOf(general).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(general.isFinishing());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
        assertEquals("当前销售", ((TextView) home.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    @Test
    public void notificationSwitchesAreKeptAndTheContentFilterIsSentOnLeaving() {
        SettingGeneralActivity general = Robolectric.buildActivity(SettingGeneralActivity.class).setup().get();
        tap(general.findViewById(R.id.tv_choose_notification));
        assertTrue(general.getTopFragment() instanceof SettingNotificationFragment);
        ((Switch) general.findViewById(R.id.switch_setting_notice_refund)).setChecked(false);
        ((Switch) general.findViewById(R.id.switch_setting_notice_payment_sound)).setChecked(false);
        // The default passed here is true, so reading false proves the switch wrote the value.
        assertFalse(PreferenceStore.getInstance().get("SETTING_NOTICE_PAYMENT_SOUND", true, Boolean.class));
        // The count is taken before leaving the screen so that the binding sent on back press is
        // found at index before.
        int before = server.bindings().size();
        general.onBackPressed();
        await(() -> server.bindings().size() == before + 1);
        // The test expects this exact status string after the two notification switches are turned
        // off.
        assertEquals("010", server.bindings().get(before).get("status"));
    }

    @Test
    public void storeInformationShowsFeesAndTaxesAndRefreshes() throws Exception {
        SettingStoreInformationActivity store = Robolectric.buildActivity(SettingStoreInformationActivity.class).setup().get();
        // Gathers the text of every view in the window, so each fee, tax and custom tax line is
        // found wherever it is laid out.
        String shown = texts(store.getWindow().getDecorView());
        assertTrue(shown, shown.contains("(ON) 3.000%"));
        assertTrue(shown, shown.contains("(ON) 8.250%"));
        assertTrue(shown, shown.contains("City tax"));
        tap(store.findViewById(R.id.tv_setting_store_information_refresh));
        await(() -> text(store, R.id.tv_setting_store_information_refresh_time).startsWith(store.getString(R.string.refresh_store_information_time) + " 20"));

        // the store drops its custom taxes: a refresh, and the next login, drop them here too
        com.google.gson.JsonObject seed = storeOf(server);
        com.google.gson.JsonElement taxes = seed.remove("customTaxes");
        tap(store.findViewById(R.id.tv_setting_store_information_refresh));
        await(() -> !texts(store.getWindow().getDecorView()).contains("City tax"));
        // The taxes are put back and a login is made so the app holds them again; the next login
        // then shows that a login answer without custom taxes clears them, not just a refresh.
        seed.add("customTaxes", taxes);
        logIn();
        seed.remove("customTaxes");
        logIn();
        SettingStoreInformationActivity again = Robolectric.buildActivity(SettingStoreInformationActivity.class).setup().get();
        assertFalse(texts(again.getWindow().getDecorView()).contains("City tax"));
    }

    /** The server replacement's store record, as its seed data set it. */
    private static com.google.gson.JsonObject storeOf(backend.PaymentServer server) throws Exception {
        // The field is private and final, so reflection is needed; the object returned is the
        // server's own record, not a copy, so edits take effect on its next answer.
        java.lang.reflect.Field field = backend.PaymentServer.class.getDeclaredField("store");
        field.setAccessible(true);
        return (com.google.gson.JsonObject) field.get(server);
    }

    @Test
    public void helpLoadsItsPageOrOffersARetryOffline() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        android.webkit.WebView page = help.findViewById(R.id.webview);
        await(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("h5.checkout.example/help"));

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored before the retry.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline to the help screen built next.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HelpActivity offline = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ViewGroup states = offline.findViewById(R.id.stateful);
        await(() -> texts(states).contains(offline.getString(R.string.state_offline)));
        // The network has to be back before the retry, or the retry would show the offline state
        // again.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        tapRetry(states);
        android.webkit.WebView retried = offline.findViewById(R.id.webview);
        await(() -> String.valueOf(shadowOf(retried).getLastLoadedUrl()).contains("h5.checkout.example/help"));
        // the shadow WebView loads nothing, so the page's end is reported as a device's WebView would
        shadowOf(retried).getWebViewClient().onPageFinished(retried, shadowOf(retried).getLastLoadedUrl());
        // The page is expected to be shown only once it has reported finishing.
        assertTrue(retried.isShown());
    }

    @Test
    public void theNetworkCheckShowsThisDeviceItsAddressAndTheHostsLatency() {
        NetworkDiscoverActivity check = Robolectric.buildActivity(NetworkDiscoverActivity.class).setup().get();
        await(() -> text(check, R.id.ip_address).endsWith("127.0.0.1"));
        assertTrue(text(check, R.id.tv_device).startsWith(check.getString(R.string.device) + " : "));
        // Waits until the latency for the first host has been measured and filled in.
        await(() -> !text(check, R.id.tv_network_discover_google_time).isEmpty());
        tap(check.findViewById(R.id.rl_network_discover_brisalia));
        assertTrue(check.getTopFragment() instanceof NetworkDiscoverDetailFragment);
        // outside hosts can't be reached from here, which the diagnosis reports
        await(() -> texts(check.getTopFragment().getView()).contains("DNS "));
    }

    @Test
    public void theSettingsPageChecksForUpdatesOnRequest() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.openDrawer();
        // The drawer only finishes opening once its animation runs, and only then can the menu
        // item be tapped.
        animate(home.findViewById(R.id.drawer_layout));
        tap(home.findViewById(R.id.menu_app_setting));
        animate(home.findViewById(R.id.drawer_layout));
        tap(home.getTopFragment().getView().findViewById(R.id.rl_setting_update));
        // Polls until an update dialog appears whose title ends with the edition name the test
        // expects, 1.1.
        await(() -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null && String.valueOf(
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getTitle()).endsWith("1.1"));
    }
}
