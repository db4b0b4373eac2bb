/*
 * Collects identifiers and facts about the device and the app from Android system services, Build
 * constants, the file system and LocationUpdateService's static fields, reading each one fresh on
 * every call. Lookups that can fail fall back to "" or 0 instead of throwing. installApk picks a
 * content or file URI depending on the Android version.
 */
package com.brisalia.alipaycheckout.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.FileProvider;

import com.brisalia.alipaycheckout.CoreApp;
import com.brisalia.alipaycheckout.LocationUpdateService;

import java.io.File;
import java.util.Locale;

/**
 * Facts about this device and this app, sent with every request and shown by the network check.
 */
public class DeviceUtil {
    /**
     * Checked in this order by isRoot; the first path that exists ends the search.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su"};

    public static String getDeviceId(Context context) {
        // ANDROID_ID can come back null; callers always get a string, "" in that case.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Shared by both version getters; a NameNotFoundException becomes null, which they turn into
     * "" or 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** True when an su binary is present. */
    public static boolean isRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Uses the application context, so callers need no Context of their own.
     */
    public static String getPackageName() {
        return CoreApp.getAppContext().getPackageName();
    }

    /** The last fix that LocationUpdateService stored, 0 before the first. */
    public static double getLatitude() {
        return LocationUpdateService.latitude;
    }

    public static double getLongitude() {
        return LocationUpdateService.longitude;
    }

    /** Hands a downloaded APK to the system installer. */
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets the installer start from any context, not only from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
