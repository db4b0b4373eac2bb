package com.brisalia.alipaycheckout;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brisalia.alipaycheckout.api.ApiEndpoints;
import com.brisalia.alipaycheckout.util.PreferenceStore;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.PaymentServer;

import org.junit.After;
import org.junit.Before;

/**
 * Runs each test against a fresh payment server on loopback and clears the app's process-wide
 * state (preferences, activity stack, session-check timer) that a real process would start without.
 */
public abstract class AppTestBase {
    protected PaymentServer server;

    @Before
    public void startServer() throws Exception {
        setStatic(PreferenceStore.class, "instance", null);
        setStatic(SessionManager.class, "activityStack", null);
        setStatic(Class.forName("com.brisalia.alipaycheckout.base.CoreBaseActivity"), "lastLoginCheckTime", 0L);
        SessionManager.accountChanged = false;
        // the file provider keeps the folders it first saw, and each test has folders of its own
        Field providerPaths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        providerPaths.setAccessible(true);
        ((java.util.Map<?, ?>) providerPaths.get(null)).clear();
        server = PaymentServer.start();
        ApiEndpoints.baseUrl = server.baseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in as the seed data's cashier through the app's own login call. */
    protected static void logIn() {
        boolean[] done = new boolean[1];
        new com.brisalia.alipaycheckout.model.UserModel().login("", "cashier1",
                com.brisalia.alipaycheckout.util.EncryptUtil.encrypt("YOUR_SALT" + "secret123"),
                new com.brisalia.alipaycheckout.listener.SimpleCallback() {
                    @Override
                    public void onSuccess() {
                        done[0] = true;
                    }

                    @Override
                    public void onError(String message) {
                        throw new AssertionError(message);
                    }
                });
        await(() -> done[0]);
    }

    /** Takes a sale through the app's own add and pay calls, paid with an Alipay code; returns its number. */
    protected static String sell(double amount) {
        com.brisalia.alipaycheckout.model.TransactionPaymentModel model = new com.brisalia.alipaycheckout.model.TransactionPaymentModel();
        String[] number = new String[1];
        boolean[] paid = new boolean[1];
        model.addTransaction(amount, 0, 0, 0, 0, 0, 0, succeeding(t -> number[0] = t.getTransaction().getTransactionNo()));
        await(() -> number[0] != null);
        model.payTransaction(number[0], "28763443825664394", "alipay", succeeding(t -> paid[0] = true));
        await(() -> paid[0]);
        return number[0];
    }

    /** A callback that hands a success on and fails the test on an error. */
    protected static <T> com.brisalia.alipaycheckout.listener.ResultCallback<T> succeeding(java.util.function.Consumer<T> onSuccess) {
        return new com.brisalia.alipaycheckout.listener.ResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                onSuccess.accept(result);
            }

            @Override
            public void onError(int code, String status) {
                throw new AssertionError(code + " " + status);
            }
        };
    }

    /** Fails when an analytics hit sent so far carries the session token. */
    protected static void assertTokenNotTracked() {
        String token = PreferenceStore.getInstance().get("KEY_ACCESS_TOKEN", "", String.class);
        for (org.robolectric.shadows.ShadowLog.LogItem hit : org.robolectric.shadows.ShadowLog.getLogsForTag("Tracker")) {
            if (hit.msg.contains(token)) {
                throw new AssertionError("the token was tracked: " + hit.msg);
            }
        }
    }

    /** As if the session had been checked a moment ago, so resuming a screen asks nothing. */
    protected static void skipSessionCheck() throws Exception {
        setStatic(Class.forName("com.brisalia.alipaycheckout.base.CoreBaseActivity"), "lastLoginCheckTime", System.currentTimeMillis());
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Taps a view and lets the main looper run what the tap posted (ButterKnife takes one tap a frame). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the retry that a stateful layout's offline or error state offers. */
    public static void tapRetry(ViewGroup states) {
        for (int i = 0; i < states.getChildCount(); i++) {
            if (states.getChildAt(i).hasOnClickListeners()) {
                tap(states.getChildAt(i));
            }
        }
    }

    /** Lets a second of frames pass for a view that animates by scrolling, such as a drawer. */
    public static void animate(View view) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    /** The texts of the shown text views under root, one a line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
