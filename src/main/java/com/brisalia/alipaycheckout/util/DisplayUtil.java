/*
 * Converts dp to pixels and reads the default display's size in pixels, using the given activity's
 * resources and window manager.
 */
package com.brisalia.alipaycheckout.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels; 0 without an activity.
 */
public class DisplayUtil {

    public static int dp2px(Activity activity, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which becomes 28. Unlike the size getters, this needs a non-null activity.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWidth(Activity activity) {
        return activity == null ? 0 : metrics(activity).widthPixels;
    }

    public static int getHeight(Activity activity) {
        return activity == null ? 0 : metrics(activity).heightPixels;
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
