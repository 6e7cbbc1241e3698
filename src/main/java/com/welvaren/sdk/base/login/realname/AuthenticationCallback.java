/*
 * Turns the HTTP result of the authentication request into one call on an IRealResultCallback. A
 * transport failure is passed on as onFail with -1 and the library's message. A response with a
 * non-empty body is passed on as onSuccess with its status code, the request name and the body.
 * The BaseHttpCallback handler always runs first.
 */
package com.welvaren.sdk.base.login.realname;

import android.text.TextUtils;

import com.lanvelor.common.realname.IRealResultCallback;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.xutils.c.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

/**
 * authentication回调接口
 */
class AuthenticationCallback extends BaseHttpCallback {
    private final RealNameManager _manager;
    private final IRealResultCallback _callback;

    AuthenticationCallback(RealNameManager manager, IRealResultCallback callback) {
        super();
        _manager = manager;
        _callback = callback;
    }

    @Override
    public void onFailure(HttpException e, String strMsg) {
        super.onFailure(e, strMsg);
        _callback.onFail(-1, strMsg);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        super.onSuccess(response);
        // A null response or an empty response.result is a failure, reported with response.statusCode when a
        // response exists and -1 otherwise.
        if (response != null && !TextUtils.isEmpty(response.result)) {
            _callback.onSuccess(response.statusCode, "", "authentication", response.result);
        } else {
            _callback.onFail(response != null ? response.statusCode : -1, "获取数据失败，请重新尝试");
        }
    }
}
