/*
 * Static string check; isEmpty is true for both null and "".
 */
package com.welvaren.common.utils.tool;

import android.text.TextUtils;

/**
 * String helpers.
 */
public class StringUtil {

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }
}
