/*
 * A third-party login answers the game through these three methods; the two onLoginResult
 * overloads differ only in their argument types.
 */
package com.welvaren.sdk.base.login.third;

/**
 * The game's listener of a third-party login. In onResult and onLoginResult(boolean, ...), true
 * means the flow itself failed (no API, transport or parse error) and false that the login was
 * refused or cancelled; the int overload gets the success code and the login result.
 */
public interface ThirdLoginListener {

    void onResult(boolean isError, String msg);

    void onLoginResult(boolean isError, String msg);

    void onLoginResult(int code, String result);
}
