/*
 * Robolectric tests of the login activity, run against the test server reached through the
 * inherited server field. They cover store-number entry, account login that saves the session and
 * binds push, wrong credentials, remember-me prefill, the sign-up form, the hidden store number
 * that switches to the test endpoint, and the update download and install. Each test builds the
 * activity with open() before the helpers act on it. logIn chains entering store 1001, waiting for
 * the account fragment, filling the form and submitting it.
 */
package com.brisalia.alipaycheckout.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brisalia.alipaycheckout.AppTestBase;
import com.brisalia.alipaycheckout.R;
import com.brisalia.alipaycheckout.SessionManager;
import com.brisalia.alipaycheckout.ui.home.HomeActivity;
import com.brisalia.alipaycheckout.util.PreferenceStore;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.http.download.DownLoadService;
import com.brisalia.alipaycheckout.http.download.DownloadController;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    private LoginActivity login;

    private void open() {
        // Replaces the field, so a test can call it again after logout to get a fresh activity.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Sets the text directly, as if typed, without focus or key events.
     */
    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    /**
     * An empty number is passed through as is, so the empty-field check can be tested.
     */
    private void enterStore(String storeNo) {
        type(R.id.et_store_id, storeNo);
        login.findViewById(R.id.bt_enter_store).performClick();
    }

    /**
     * The account fields belong to LoginUserFragment, so typing waits until that fragment is on
     * top. remember sets the keep-signed-in box before submitting.
     */
    private void logIn(String account, String password, boolean remember) {
        enterStore("1001");
        await(() -> login.getTopFragment() instanceof LoginUserFragment);
        type(R.id.editText_account_id, account);
        type(R.id.editText_account_password, password);
        ((android.widget.CheckBox) login.findViewById(R.id.check_keep_signed)).setChecked(remember);
        login.findViewById(R.id.bt_user_sign).performClick();
    }

    @Test
    public void aKnownStoreLeadsToTheAccountScreen() {
        open();
        enterStore("1001");
        await(() -> login.getTopFragment() instanceof LoginUserFragment);
        // The store id label only has to end with the entered number.
        assertTrue(text(R.id.tv_store_id).endsWith("1001"));
    }

    @Test
    public void anUnknownOrEmptyStoreIsRefused() throws Exception {
        open();
        enterStore("");
        // The empty-field error is checked right after the click, with no wait.
        assertEquals(login.getString(R.string.store_id_empty), ((EditText) login.findViewById(R.id.et_store_id)).getError().toString());

        // More than a second passes between the two clicks of the enter-store button.
        Thread.sleep(1100);
        enterStore("9999");
        // The server's message appears in the error view, the network-discover view becomes
        // visible, and the store screen stays on top.
        await(() -> !text(R.id.tv_enter_store_error).isEmpty());
        assertEquals("Store number not found", text(R.id.tv_enter_store_error));
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_network_discover).getVisibility());
        assertTrue(login.getTopFragment() instanceof LoginStoreFragment);
    }

    @Test
    public void loggingInStoresTheSessionBindsPushAndOpensHome() {
        open();
        logIn("cashier1", "secret123", false);
        // Logging in finishes the login activity, and the HomeActivity start is then found among
        // the started intents.
        await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        // Implicit intents without a component are skipped.
        while (next.getComponent() == null) {
            next = shadowOf(login).getNextStartedActivity();
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        PreferenceStore prefs = PreferenceStore.getInstance();
        // The stored ids 11 and 31 and the currency come from the server's reply; the -1 defaults
        // would mean nothing was stored.
        assertEquals(11, (int) prefs.get("STORE_ID", -1, Integer.class));
        assertEquals(31, (int) prefs.get("STORE_ADMIN_ID", -1, Integer.class));
        assertEquals("USD", prefs.get("TRANSACTION_CURRENCY", "", String.class));
        assertTrue(!prefs.get("KEY_ACCESS_TOKEN", "", String.class).isEmpty());
        // The server records push bindings, and the first must carry the Binding action and the
        // same access token the app stored.
        await(() -> !server.bindings().isEmpty());
        assertEquals("Binding", server.bindings().get(0).get("action"));
        assertEquals(prefs.get("KEY_ACCESS_TOKEN", "", String.class), server.bindings().get(0).get("token"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        open();
        logIn("cashier1", "nope", false);
        await(() -> !text(R.id.tv_login_user_error).isEmpty());
        assertEquals("Wrong account or password", text(R.id.tv_login_user_error));
        // On a refused login the access token stays at its empty default.
        assertEquals("", PreferenceStore.getInstance().get("KEY_ACCESS_TOKEN", "", String.class));
    }

    @Test
    public void rememberMeFillsInTheStoreAndAccountAfterLogout() {
        open();
        logIn("cashier1", "secret123", true);
        await(login::isFinishing);
        // Logging out and then reopening checks what remember-me kept across the logout.
        SessionManager.getInstance().logout(login);

        open();
        assertEquals("1001", ((EditText) login.findViewById(R.id.et_store_id)).getText().toString());
        enterStore("1001");
        await(() -> login.getTopFragment() instanceof LoginUserFragment);
        // The account id is prefilled only after the store screen has passed to the account
        // screen.
        assertEquals("cashier1", ((EditText) login.findViewById(R.id.editText_account_id)).getText().toString());
    }

    @Test
    public void signingUpChecksTheFormAndTheEmail() throws Exception {
        open();
        login.findViewById(R.id.tv_store_sign_up_now).performClick();
        await(() -> login.getTopFragment() instanceof SignUpFragment);
        type(R.id.et_sign_up_full_name, "Ann Lee");
        // "ann@" fails the email check; the toast is shown and the sign-up screen stays open.
        type(R.id.et_sign_up_email, "ann@");
        login.findViewById(R.id.bt_sign_up_get_in_touch).performClick();
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());

        // More than a second passes between the two submissions.
        Thread.sleep(1100);
        await(() -> true);
        type(R.id.et_sign_up_email, "ann@tea.example");
        type(R.id.et_sign_up_phone, "5550100");
        login.findViewById(R.id.bt_sign_up_get_in_touch).performClick();
        // A valid form returns to the store screen.
        await(() -> login.getTopFragment() instanceof LoginStoreFragment);

        login.findViewById(R.id.tv_store_sign_up_now).performClick();
        await(() -> login.getTopFragment() instanceof SignUpFragment);
        type(R.id.et_sign_up_full_name, "Ann Lee");
        type(R.id.et_sign_up_email, "ann@tea.example");
        // The same email sent a second time, with no phone, is rejected by the server.
        login.findViewById(R.id.bt_sign_up_get_in_touch).performClick();
        await(() -> "This e-mail has already signed up".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theHiddenStoreNumberEntersTestModeUntilLogout() {
        // Overlay drawing is allowed, so entering the hidden number can add a window.
        ShadowSettings.setCanDrawOverlays(true);
        open();
        WindowManager windows = (WindowManager) login.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Counts the windows before entering the number, so exactly one added window can be
        // checked.
        int before = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().size();
        enterStore("3698745210");
        // The base URL switches to the test endpoint, and login goes on to the account screen.
        assertEquals("https://mapi.checkout-test.example/", ApiEndpoints.baseUrl);
        assertEquals(before + 1, ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().size());
        assertTrue(login.getTopFragment() instanceof LoginUserFragment);

        SessionManager.getInstance().logout(login);
        // Logout must remove the overlay and restore the production base URL.
        assertEquals(before, ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().size());
        assertEquals("https://mapi.checkout.example/", ApiEndpoints.baseUrl);
    }

    @Test
    public void aNewerEditionIsOfferedDownloadedAndInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands back a binder on bindService only when one is registered, so the real
        // download service's binder is supplied.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownLoadService.class),
                Robolectric.setupService(DownLoadService.class).onBind(null));
        open();
        enterStore("1001");
        // The update offer is recognised by a dialog title ending in the new edition, 1.1.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()).endsWith("1.1"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Accepting the offer ends with an ACTION_VIEW intent whose type is the Android package
        // archive.
        await(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getExternalFilesDir("Update"), "AlipayCheckout.apk");
        // The downloaded file in the Update external files directory must hold exactly the
        // server's bytes.
        assertEquals("placeholder package of edition 1.1", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }

    @Test
    public void aDownloadWithNoScreenOpenEndsOnTheLoginScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The controller comes from the service's binder with no activity open, and null is passed
        // as the second argument.
        DownloadController download = (DownloadController) Robolectric.setupService(DownLoadService.class).onBind(null);
        download.download(server.baseUrl() + "download/app-latest.apk", null);
        await(() -> {
            // getNextStartedActivity removes each intent it returns, so every poll discards starts
            // that are not the login screen.
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }
}
