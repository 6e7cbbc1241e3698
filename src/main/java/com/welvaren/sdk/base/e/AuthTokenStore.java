/*
 * Static, process-wide state: a debug-log switch and a single real-name token, which each save
 * replaces and which is read whenever a request is built.
 */
package com.welvaren.sdk.base.e;

import android.util.Log;

/**
 * Keeps the real-name token for later requests, and writes the SDK's log when enableLog is on.
 */
public class AuthTokenStore {
    public static boolean enableLog = false;

    private static String token = "";

    public static void log(String msg) {
        if (enableLog) {
            Log.d("welvaren", msg);
        }
    }

    public static void save(String value) {
        token = value;
    }

    /**
     * The token saved last, or "" when none was.
     */
    public static String getToken() {
        return token;
    }
}
