/*
 * Keeps the account stored under KEY_LAST_ACCOUNT in a static field, and clearCache empties that
 * field so the next lookup reads PreferenceStore again.
 */
package com.brisalia.alipaycheckout.util;

import android.text.TextUtils;

public class LastAccountCache {

    private static final String KEY_LAST_ACCOUNT = "KEY_LAST_ACCOUNT"; //这里存的是用户账号

    private static String cachedAccount = "";

    // 从缓存或者配置中获取上次登陆账号
    public static String getLastAccount() {
        // An empty cached value also triggers a read, so an absent account is looked up on every
        // call.
        if (TextUtils.isEmpty(cachedAccount)) {
            PreferenceStore prefer = PreferenceStore.getInstance();
            cachedAccount = prefer.get(KEY_LAST_ACCOUNT, "", String.class);
        }
        return cachedAccount;
    }

    public static void clearCache() {
        cachedAccount = "";
    }

}
