/*
 * Checks where the launcher goes by the stored token: with none, to LoginActivity showing the
 * store-login fragment; with one, to HomeActivity on the sale keypad. Unlike the other tests it
 * does not extend AppTestBase, so no payment server is started and no process-wide state is reset
 * first.
 */
package com.brisalia.alipaycheckout.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brisalia.alipaycheckout.ui.home.HomeActivity;
import com.brisalia.alipaycheckout.ui.home.SaleFragment;
import com.brisalia.alipaycheckout.ui.login.LoginActivity;
import com.brisalia.alipaycheckout.ui.login.LoginStoreFragment;
import com.brisalia.alipaycheckout.util.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withoutTokenTheLauncherOpensTheStoreLogin() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash screen only routes; it finishes as it starts the next screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The intent is handed on by hand, since Robolectric does not build the started activity
        // itself.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findFragment(LoginStoreFragment.class).isVisible());
    }

    @Test
    public void withTokenTheLauncherOpensHomeOnTheKeypad() {
        PreferenceStore.getInstance().put("KEY_ACCESS_TOKEN", "token-1");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertTrue(home.findFragment(SaleFragment.class).isVisible());
        // Exactly one back-stack entry means the keypad is home's root screen.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
    }
}
