/*
 * Receives the TapTap login result and forwards it. Cancel and failure go straight to the listener
 * given at construction. Success looks up the current account and hands its name and access token
 * to TapLoginApi.loginWithAccessToken.
 */
package com.welvaren.sdk.base.login.third.tap;

import com.welvaren.sdk.base.login.third.ThirdLoginListener;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.AccessToken;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

class TapLoginCallback implements TapTapCallback<TapTapAccount> {
    final ThirdLoginListener loginListener;
    final TapLoginApi owner;

    TapLoginCallback(TapLoginApi owner,ThirdLoginListener loginListener) {
        this.owner = owner;
        this.loginListener = loginListener;
    }

    public void onCancel() {
        loginListener.onLoginResult(false,"Tap登录取消code:");
    }

    public void onFail(TapTapException exception) {
        loginListener.onLoginResult(false,"Tap登录失败code:" + exception.getMessage());
    }

    @Override
    public void onSuccess(TapTapAccount tapTapAccount) {
        // The SDK's current account is read here, and a null one is reported as empty user info.
        TapTapAccount account = TapTapLogin.getCurrentTapAccount();
        if(account != null) {
            AccessToken accessToken = account.getAccessToken();
            String name = account.getName();
            owner.loginWithAccessToken(name,accessToken);
        } else {
            loginListener.onLoginResult(false,"Tap登录失败,用户信息为空");
        }
    }
}
