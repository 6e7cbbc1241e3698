/*
 * Static server base URLs, plus a shared login-type flag that WxLoginApi reads to choose the
 * config key it sends as "ivid".
 */
package com.welvaren.sdk.base.login;

/**
 * The login servers and the kind of the current login. The game sets primaryHost and backupHost,
 * base URLs ending in "/", before any request.
 */
public class LoginConfig {
    public static String primaryHost = "";
    public static String backupHost = "";

    private static final LoginConfig instance = new LoginConfig();

    /**
     * 1 for a first login, another value when switching users.
     */
    private int loginType = 1;

    public static LoginConfig getInstance() {
        return instance;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
