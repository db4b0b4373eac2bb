/*
 * Stand-in for the scanner library (com.brisalia.zxinglib, not available here): dp to pixels.
 */
package com.brisalia.zxinglib;

import android.content.Context;

public class DensityUtil {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
