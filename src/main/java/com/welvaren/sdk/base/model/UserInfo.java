/*
 * Plain mutable record that callers fill and read; it has no behaviour.
 */
package com.welvaren.sdk.base.model;

/**
 * A user as the login flows know it.
 */
public class UserInfo {
    public String userId;
    public String loginUserId;
    public String nickName;
    public String thirdNick;
}
