/*
 * Stand-in for the scanner library (com.brisalia.zxinglib, not available here): dp to pixels.
 */
package com.brisalia.zxinglib;

import android.content.Context;

public class DisplayUtil {
    public static int dp2px(Context context, int dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
