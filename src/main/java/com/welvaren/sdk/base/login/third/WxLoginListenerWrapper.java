/*
 * Null-safe forwarder: each method passes its arguments straight to the game's listener, so a null
 * listener silently drops every answer.
 */
package com.welvaren.sdk.base.login.third;

/**
 * Hands each answer of a WeChat login on to the game's listener, when there is one.
 */
public class WxLoginListenerWrapper implements ThirdLoginListener {
    final ThirdLoginManager manager;
    final ThirdLoginListener listener;

    public WxLoginListenerWrapper(ThirdLoginManager manager, ThirdLoginListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean isError, String msg) {
        // Without this check, a game that passes no listener would crash the login flow at its
        // first answer.
        if (listener != null) {
            listener.onResult(isError, msg);
        }
    }

    @Override
    public void onLoginResult(boolean isError, String msg) {
        if (listener != null) {
            listener.onLoginResult(isError, msg);
        }
    }

    @Override
    public void onLoginResult(int code, String result) {
        if (listener != null) {
            listener.onLoginResult(code, result);
        }
    }
}
