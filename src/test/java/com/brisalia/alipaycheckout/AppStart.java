package com.brisalia.alipaycheckout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.brisalia.alipaycheckout.support.SupportActivity;
import com.brisalia.alipaycheckout.ui.SplashActivity;
import com.brisalia.alipaycheckout.ui.login.LoginUserFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): launches the app from its launcher against the payment server
 * replacement and prints the screen it reaches. Given -Dstore, -Daccount and -Dpassword it types
 * them into the login screens as a cashier would.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        Activity screen = follow(Robolectric.setupActivity(SplashActivity.class));
        String store = System.getProperty("store");
        if (store != null) {
            type(screen, R.id.et_store_id, store);
            screen.findViewById(R.id.bt_enter_store).performClick();
            Activity login = screen;
            await(() -> ((SupportActivity) login).getTopFragment() instanceof LoginUserFragment
                    || !texts(login.findViewById(R.id.tv_enter_store_error)).isEmpty());
            type(screen, R.id.editText_account_id, System.getProperty("account", ""));
            type(screen, R.id.editText_account_password, System.getProperty("password", ""));
            screen.findViewById(R.id.bt_user_sign).performClick();
            await(() -> login.isFinishing() || !texts(login.findViewById(R.id.tv_login_user_error)).isEmpty());
            screen = follow(screen);
        }
        print(screen);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The screen that activity opens, started, or activity itself when it opens none. */
    private static Activity follow(Activity activity) {
        Intent next = nextScreen(activity);
        while (next != null) {
            try {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            await(() -> true);
            next = nextScreen(activity);
        }
        return activity;
    }

    /** The next activity of this app that activity started, past system screens such as the permission request. */
    private static Intent nextScreen(Activity activity) {
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                return next;
            }
        }
        return null;
    }

    private static void print(Activity screen) {
        StringBuilder out = new StringBuilder("\n== screen: ").append(screen.getClass().getSimpleName());
        if (screen instanceof SupportActivity) {
            Fragment top = ((SupportActivity) screen).getTopFragment();
            out.append(" / ").append(top == null ? "-" : top.getClass().getSimpleName());
        }
        out.append('\n').append(texts(screen.getWindow().getDecorView())).append("==");
        System.out.println(out);
    }
}
