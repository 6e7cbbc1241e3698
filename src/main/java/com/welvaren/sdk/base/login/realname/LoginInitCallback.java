/*
 * Turns the HTTP result of the login_init request into one call on an IRealResultCallback. A
 * transport failure becomes onFail with -1 and the library's message. A non-empty body becomes
 * onSuccess with the status code, the request name and the body. Each handler runs the
 * BaseHttpCallback version first.
 */
package com.welvaren.sdk.base.login.realname;

import android.text.TextUtils;

import com.lanvelor.common.realname.IRealResultCallback;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.xutils.c.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

/**
 * login_init回调接口
 */
class LoginInitCallback extends BaseHttpCallback {
    private final RealNameManager _manager;
    private final IRealResultCallback _callback;

    LoginInitCallback(RealNameManager manager, IRealResultCallback callback) {
        super();
        _manager = manager;
        _callback = callback;
    }

    @Override
    public void onFailure(HttpException e, String strMsg) {
        super.onFailure(e, strMsg);
        // The -1 code matches the one that onSuccess uses for a null response.
        _callback.onFail(-1, strMsg);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        super.onSuccess(response);
        // A null response or an empty response.result counts as a failure: code response.statusCode if a
        // response exists, else -1.
        if (response != null && !TextUtils.isEmpty(response.result)) {
            _callback.onSuccess(response.statusCode, "", "login_init", response.result);
        } else {
            _callback.onFail(response != null ? response.statusCode : -1, "获取数据失败，请重新尝试");
        }
    }
}
