/*
 * Turns the HTTP result of the authentication_examine request into one call on an
 * IRealResultCallback. A transport failure becomes onFail with -1 and the library's message. A
 * response with a non-empty body is first stored in AuthTokenStore and then becomes onSuccess with
 * its status code, the request name and the body. Both handlers run the BaseHttpCallback version
 * first.
 */
package com.welvaren.sdk.base.login.realname;

import android.text.TextUtils;

import com.lanvelor.common.realname.IRealResultCallback;
import com.welvaren.sdk.base.e.AuthTokenStore;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.xutils.c.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

/**
 * authentication_examine回调接口
 */
class AuthExamineCallback extends BaseHttpCallback {
    private final RealNameManager _manager;
    /**
     * Gets exactly one onSuccess or onFail for each handler call.
     */
    private final IRealResultCallback _callback;

    AuthExamineCallback(RealNameManager manager, IRealResultCallback callback) {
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
        // The token is saved before the caller is notified, so onSuccess can already find it in
        // AuthTokenStore. An empty response.result saves nothing.
        if (response != null && !TextUtils.isEmpty(response.result)) {
            AuthTokenStore.save(response.result);
            _callback.onSuccess(response.statusCode, "", "authentication_examine", response.result);
        } else {
            _callback.onFail(response != null ? response.statusCode : -1, "获取数据失败，请重新尝试");
        }
    }
}
