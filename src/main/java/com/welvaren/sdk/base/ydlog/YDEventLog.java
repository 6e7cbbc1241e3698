/*
 * Writes login events to Logcat at info level every time, whether or not AuthTokenStore.enableLog
 * is on.
 */
package com.welvaren.sdk.base.ydlog;

import android.text.TextUtils;
import android.util.Log;

/**
 * The login event log: one line an event, with its params as "key=value" joined by "&".
 */
public class YDEventLog {
    private static final YDEventLog instance = new YDEventLog();

    public enum EventSub {
        DYLOGINSUBMIT, TAPLOGINSUBMIT
    }

    public enum EventStat {
        START, SUCC, FAIL
    }

    public static YDEventLog getInstance() {
        return instance;
    }

    public void logEvent(int loginType, int eventId, EventSub sub, EventStat stat, String params) {
        Log.i("YDEventLog", "type=" + loginType + " event=" + eventId + " " + sub + " " + stat + " " + params);
    }

    public static String param(String key, String value) {
        return key + "=" + value;
    }

    public static String params(String[] params) {
        // Nothing is escaped: param("a","1") and param("b","x&y") join to "a=1&b=x&y".
        return TextUtils.join("&", params);
    }
}
