/*
 * Inherits every forwarding method of WxLoginListenerWrapper unchanged, giving Douyin logins their
 * own listener type.
 */
package com.welvaren.sdk.base.login.third;

/**
 * Hands each answer of a Douyin login on to the game's listener, when there is one, as the WeChat
 * wrapper does.
 */
public class DyLoginListenerWrapper extends WxLoginListenerWrapper {

    public DyLoginListenerWrapper(ThirdLoginManager manager, ThirdLoginListener listener) {
        super(manager, listener);
    }
}
