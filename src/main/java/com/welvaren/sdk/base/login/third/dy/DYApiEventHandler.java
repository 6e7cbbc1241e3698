/*
 * Receives the Douyin Open SDK's callbacks for intents that DYLoginAPI hands to handleIntent, and
 * turns an authorization response into the next login step. A successful authorization passes its
 * auth code to DYLoginAPI.loginWithCode, which starts the server exchange. Any other outcome shows
 * a result dialog and reports failure to the owner's listener.
 */
package com.welvaren.sdk.base.login.third.dy;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.welvaren.sdk.base.e.AuthTokenStore;

class DYApiEventHandler implements IApiEventHandler {

    final DYLoginAPI owner;

    DYApiEventHandler(DYLoginAPI owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorIntent(Intent intent) {
        // Only a dialog is shown here; the login listener is not called on this path.
        owner.showResultDialog("请求错误", "");
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof Authorization.Response) {
            Authorization.Response authResp = (Authorization.Response) baseResp;
            if (authResp.isSuccess()) {
                owner.loginWithCode(authResp.authCode);
            } else {
                AuthTokenStore.log("onAuthorizeComplete, errorCode: " + authResp.errorCode);
                owner.showResultDialog("抖音授权失败", "");
                if (owner.loginListener != null) {
                    owner.loginListener.onLoginResult(false, "抖音授权失败");
                }
            }
        } else {
            owner.showResultDialog("授权失败", "");
            if (owner.loginListener != null) {
                owner.loginListener.onLoginResult(false, "授权失败");
            }
        }
    }
}
