package com.brisalia.alipaycheckout.util;

import android.util.Log;

/**
 * Writes the app's log lines under one tag; debug, info and verbose are the Log levels of the same
 * names, d is debug, e and error are error, log is info.
 */
public class Logger {
    private static final String TAG = "AlipayCheckout";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        d(message);
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        e(message);
    }

    public static void errorWithTag(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String message) {
        info(message);
    }

    public static void verbose(String message) {
        Log.v(TAG, String.valueOf(message));
    }
}
