/*
 * Answers questions about the current connection from ConnectivityManager, TelephonyManager and
 * the list of network interfaces. activeNetwork is shared by the availability and type checks,
 * which treat a missing service or network as not connected. The address lookups catch their
 * failures and fall back to "". getUserAgent takes its version part from DeviceUtil.
 */
package com.brisalia.alipaycheckout.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.brisalia.alipaycheckout.CoreApp;
import com.brisalia.alipaycheckout.NetworkType;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's connection: whether there is one, its kind, its addresses and the user agent sent
 * with every request.
 */
public class NetworkUtils {

    public static String getUserAgent(Context context) {
        // Yields the app version, the Android release and the device model in that shape; the
        // version part is empty when the package info can't be read.
        return "AlipayCheckout/" + DeviceUtil.getAppVersionName(context) + " (Android " + Build.VERSION.RELEASE
                + "; " + Build.MODEL + ")";
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        // The service comes from the application context, so any context works; a null manager
        // counts as no network.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** "Wi-Fi", "Mobile", "Ethernet" or "None". */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "None";
        }
        // Only Wi-Fi and Ethernet are told apart; every other connected type, TYPE_MOBILE or
        // TYPE_VPN for example, is reported as "Mobile".
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.networkTypeWifi;
            case ConnectivityManager.TYPE_ETHERNET:
                return "Ethernet";
            default:
                return "Mobile";
        }
    }

    /** The mobile operator's name, "" without a SIM. */
    public static String getNetworkOperatorName() {
        TelephonyManager manager = (TelephonyManager) CoreApp.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Gives "" when the telephony service is missing or reports no name.
        return manager == null || manager.getNetworkOperatorName() == null ? "" : manager.getNetworkOperatorName();
    }

    /** The first IPv4 address of this device that is not the loopback, "" when there is none. */
    public static String getIpAddress() {
        try {
            // Interfaces and their addresses are walked in the order the system lists them, and
            // the first match in that order is returned.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            Logger.error("getIpAddress " + e);
        }
        return "";
    }

    /** The hardware address of the first interface that has one, "" when none does. */
    public static String getMid(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = networkInterface.getHardwareAddress();
                // Interfaces that report no hardware address, as null or as an empty array, are
                // skipped.
                if (mac != null && mac.length > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two upper-case hex digits joined by colons; bytes 0x0A
                        // and 0xFF give "0A:FF", since a negative byte is formatted as its
                        // unsigned value.
                        builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02X", b));
                    }
                    return builder.toString();
                }
            }
        } catch (SocketException | NullPointerException e) {
            Logger.error("getMid " + e);
        }
        return "";
    }
}
