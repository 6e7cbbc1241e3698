package com.welvaren.sdk.base.login.realname;

/**
 * Sends the real-name requests. recordMark marks the current online-time record; it is renewed
 * after each successful record_online_time.
 */
public class RealNameManager {
    String recordMark = createRecordMark();

    /**
     * The current time in milliseconds as text.
     */
    String createRecordMark() {
        return String.valueOf(System.currentTimeMillis());
    }
}
