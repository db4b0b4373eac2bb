/*
 * Holds the Wi-Fi network type label in a mutable static field.
 */
package com.brisalia.alipaycheckout;

public class NetworkType {
    // Wi-Fi网络类型
    public static String networkTypeWifi = "Wi-Fi";
}
