/*
 * Null-tolerant holder for a config or login callback; a wrapper around null swallows every
 * answer, so callers can answer without checking whether the game passed a callback.
 */
package com.welvaren.sdk.b;

/**
 * Hands a config or login answer on to its callback: what 0 is success, 1 an error with a message.
 */
public class CallbackWrapper {
    private final Callback callback;

    public CallbackWrapper(Callback callback) {
        this.callback = callback;
    }

    public void onCallback(int what, String msg, ConfigResult value) {
        if (callback != null) {
            callback.onCallback(what, msg, value);
        }
    }

    public interface Callback {
        void onCallback(int what, String msg, ConfigResult value);
    }
}
