package com.brisalia.alipaycheckout.util;

/**
 * Who is using the app, for the common request parameters: the signed-in account, or "" before
 * a login.
 */
public class UserUtil {

    public static String getUserInfo() {
        return PreferenceStore.getInstance().get("KEY_LAST_ACCOUNT", "", String.class);
    }
}
