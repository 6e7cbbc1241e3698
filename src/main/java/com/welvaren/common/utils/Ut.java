/*
 * Static helpers for the app's private SharedPreferences files, plus an empty-string test; every
 * call reopens the named file through the Context.
 */
package com.welvaren.common.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Small helpers over SharedPreferences and strings.
 */
public class Ut {

    public static void setStringParam(Context context, String file, String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following get already sees the value.
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getStringParam(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /**
     * True for null as well as for "".
     */
    public static boolean isStringEmpty(String value) {
        return TextUtils.isEmpty(value);
    }
}
