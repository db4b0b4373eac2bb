/*
 * Stand-in for the scanner library (com.brisalia.zxinglib, not available here): its set-up keeps
 * the application context for the library's own use.
 */
package com.brisalia.zxinglib.activity;

import android.content.Context;

public class ScannerSetup {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
