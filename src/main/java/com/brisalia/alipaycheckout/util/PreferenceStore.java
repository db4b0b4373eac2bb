/*
 * Wraps one SharedPreferences file, "Checkout-Yuanex", opened in private mode, behind a lazily
 * created singleton, and reads or writes values according to their boxed type. init must run
 * before the first getInstance, because the constructor reads appContext only once and the cached
 * instance keeps whatever prefs it got. Doubles have no native slot, so put stores them as strings
 * and get parses them back.
 */
package com.brisalia.alipaycheckout.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * SharedPreferences统一管理工具类
 */
public class PreferenceStore {

    private static final String TAG = PreferenceStore.class.getSimpleName();

    private static PreferenceStore instance;

    private SharedPreferences prefs;

    private static Context appContext;

    public static void init(Context appCtx) {
        appContext = appCtx;
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    private PreferenceStore() {
        if (appContext != null) {
            prefs = appContext.getSharedPreferences("Checkout-Yuanex", Context.MODE_PRIVATE);
        } else {
            Logger.errorWithTag(TAG, "WARNING! You must SharedPreferencesHelper in your Application ！");
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, @NonNull Object defValue, @NonNull Class<T> clazz) {
        Object result = null;

        // Compares simple class names, so the default must be boxed to the exact requested type:
        // get(k, 0, Long.class) throws because 0 boxes to Integer.
        if (!defValue.getClass().getSimpleName().equals(clazz.getSimpleName())) {
            throw new UnsupportedOperationException("defValue type does not equals whit clazz ");
        }

        try {
            switch (clazz.getSimpleName()) {
                case "String":
                    result = prefs.getString(key, (String) defValue);
                    break;
                case "Integer":
                    result = prefs.getInt(key, (Integer) defValue);
                    break;
                case "Float":
                    result = prefs.getFloat(key, (Float) defValue);
                    break;
                case "Long":
                    result = prefs.getLong(key, (Long) defValue);
                    break;
                case "Boolean":
                    result = prefs.getBoolean(key, (Boolean) defValue);
                    break;
                case "Double":
                    // Reads the string written by put; for a missing key, String.valueOf of the
                    // default is parsed instead.
                    String text = prefs.getString(key, String.valueOf(defValue));
                    BigDecimal bDouble = new BigDecimal(text);
                    // Rounds to two decimals, half-even: stored "2.345" gives 2.34 and "2.355"
                    // gives 2.36.
                    double d = bDouble.setScale(2, RoundingMode.HALF_EVEN).doubleValue();
                    result = d;
                    break;
                // Any other type that passes the name check comes back as null.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A key stored with a different type, which raises ClassCastException, or an
            // unparseable double falls back to defValue.
            result = defValue;
        }

        return (T) result;
    }

    /**
     * Values of types other than these six are not written.
     */
    public void put(String key, @NonNull Object value) {
        if (value instanceof String) {
            prefs.edit().putString(key, (String) value).apply();
        } else if (value instanceof Integer) {
            prefs.edit().putInt(key, (Integer) value).apply();
        } else if (value instanceof Float) {
            prefs.edit().putFloat(key, (Float) value).apply();
        } else if (value instanceof Long) {
            prefs.edit().putLong(key, (Long) value).apply();
        } else if (value instanceof Boolean) {
            prefs.edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Double) {
            // Stored as text, e.g. 3.14159 becomes "3.14159", and get rounds it to 3.14 when
            // reading it back.
            prefs.edit().putString(key, String.valueOf(value)).apply();
        }

    }

}
