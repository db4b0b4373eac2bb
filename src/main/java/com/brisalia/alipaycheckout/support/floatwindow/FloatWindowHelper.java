/*
 * Puts a fixed test-mode label in the top-right corner as a system overlay above the app's
 * windows. The single view is held statically, so show and hideFloatWindow pair up across
 * activities. A second show before a hide does nothing.
 */
package com.brisalia.alipaycheckout.support.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.brisalia.alipaycheckout.R;

/**
 * The small window over every screen that says the app is in test mode.
 */
public class FloatWindowHelper {
    /**
     * Null whenever no label is on screen; both methods key off it.
     */
    private static TextView floatView;

    public static void show(Context context) {
        if (floatView != null) {
            return;
        }
        // The application context keeps the view from holding on to any one activity.
        Context appContext = context.getApplicationContext();
        floatView = new TextView(appContext);
        floatView.setText(R.string.test_mode);
        floatView.setTextColor(Color.WHITE);
        floatView.setBackgroundColor(0xCCE53935);
        floatView.setPadding(16, 8, 16, 8);
        // The overlay type depends on the API level; with no focus and no touch, all input goes to
        // the windows beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager(appContext).addView(floatView, params);
    }

    public static void hideFloatWindow(Context context) {
        if (floatView != null) {
            windowManager(context.getApplicationContext()).removeView(floatView);
            // Cleared so that a later show builds and adds a fresh view.
            floatView = null;
        }
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
