/*
 * Checks the ways a session ends: a token the server rejects when a screen resumes, logging out
 * from the settings drawer, and a call answered with the session-expired code. Each ending sends
 * the app back to SplashActivity and leaves an empty access token stored. The last account and
 * store id survive logout only when keep_user_login is set.
 */
package com.brisalia.alipaycheckout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.brisalia.alipaycheckout.ui.SplashActivity;
import com.brisalia.alipaycheckout.ui.home.HomeActivity;
import com.brisalia.alipaycheckout.ui.home.SettingFragment;
import com.brisalia.alipaycheckout.ui.setting.ChangePasswordFragment;
import com.brisalia.alipaycheckout.ui.setting.SettingMeActivity;
import com.brisalia.alipaycheckout.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AppTestBase {

    /**
     * Takes the next started intent off the activity's queue, so a second call returns the one
     * after it, or null once the queue is empty.
     */
    private static String nextActivity(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aTokenTheServerDoesNotKnowLogsOutOnResume() {
        // There is no skipSessionCheck here, so the check time stays at the 0 the base setup wrote
        // and resuming HomeActivity asks the server about the token "stale".
        PreferenceStore.getInstance().put("KEY_ACCESS_TOKEN", "stale");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        await(home::isFinishing);
        assertEquals(SplashActivity.class.getName(), nextActivity(home));
        // The non-empty default x means only a token stored as an empty string passes; an absent
        // key would read back as x.
        assertEquals("", PreferenceStore.getInstance().get("KEY_ACCESS_TOKEN", "x", String.class));
    }

    @Test
    public void logoutFromSettingsKeepsAccountAndStoreOnlyWhenRemembered() throws Exception {
        // The fake token "t" would fail a server check, so the check is marked as just done to
        // keep HomeActivity open.
        skipSessionCheck();
        PreferenceStore store = PreferenceStore.getInstance();
        store.put("KEY_ACCESS_TOKEN", "t");
        store.put("KEY_LAST_ACCOUNT", "cashier1");
        store.put("STORE_ID", 11);
        store.put("keep_user_login", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.openDrawer();
        // The drawer opens by scrolling, so it needs frames before its menu can take a click.
        animate(home.findViewById(R.id.drawer_layout));
        home.findViewById(R.id.menu_app_setting).performClick();
        animate(home.findViewById(R.id.drawer_layout));
        SettingFragment settings = home.findFragment(SettingFragment.class);
        settings.getView().findViewById(R.id.tv_setting_login_out).performClick();

        assertEquals(SplashActivity.class.getName(), nextActivity(home));
        assertTrue(home.isFinishing());
        assertEquals("", store.get("KEY_ACCESS_TOKEN", "x", String.class));
        assertEquals("cashier1", store.get("KEY_LAST_ACCOUNT", "", String.class));
        // With keep_user_login true, logout cleared only the token: account cashier1 and store 11
        // are still stored.
        assertEquals(11, (int) store.get("STORE_ID", -1, Integer.class));

        // With remember off, the same logout call wipes the account to "" and the store id to -1;
        // the defaults x and 0 differ from these, so the values must have been written.
        store.put("keep_user_login", false);
        SessionManager.getInstance().logout(home);
        assertEquals("", store.get("KEY_LAST_ACCOUNT", "x", String.class));
        assertEquals(-1, (int) store.get("STORE_ID", 0, Integer.class));
    }

    @Test
    public void aCallAnswered000200AsksToLogInAgain() throws Exception {
        // The session check is skipped so the password change is the only call that can carry the
        // stale token to the server.
        skipSessionCheck();
        PreferenceStore.getInstance().put("KEY_ACCESS_TOKEN", "stale");
        PreferenceStore.getInstance().put("KEY_LAST_ACCOUNT", "cashier1");
        SettingMeActivity me = Robolectric.buildActivity(SettingMeActivity.class).setup().get();
        me.findViewById(R.id.rl_setting_me_change_password).performClick();
        ChangePasswordFragment change = me.findFragment(ChangePasswordFragment.class);
        ((EditText) change.getView().findViewById(R.id.et_old_password)).setText("secret123");
        // Sending the old password makes a server call with the stale token, which the server
        // answers with the session-expired code.
        change.getView().findViewById(R.id.bt_next_change_password).performClick();

        String expired = me.getString(R.string.session_expired);
        // The dialog message is a CharSequence, hence String.valueOf before comparing it with the
        // session_expired text.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && expired.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button starts the logout; the asserts below show it finishes the screen,
        // opens the splash screen and clears the token.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(me::isFinishing);
        assertEquals(SplashActivity.class.getName(), nextActivity(me));
        assertEquals("", PreferenceStore.getInstance().get("KEY_ACCESS_TOKEN", "x", String.class));
    }
}
