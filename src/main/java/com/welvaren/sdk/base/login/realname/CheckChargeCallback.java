package com.welvaren.sdk.base.login.realname;

import android.text.TextUtils;

import com.lanvelor.common.realname.IRealResultCallback;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.xutils.c.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

/**
 * check_charge回调接口
 */
class CheckChargeCallback extends BaseHttpCallback {
    private final RealNameManager _manager;
    private final IRealResultCallback _callback;

    CheckChargeCallback(RealNameManager manager, IRealResultCallback callback) {
        super();
        _manager = manager;
        _callback = callback;
    }

    /**
     * The base class handles the failure first; the caller then always gets code -1 with the
     * failure message.
     */
    @Override
    public void onFailure(HttpException e, String strMsg) {
        super.onFailure(e, strMsg);
        _callback.onFail(-1, strMsg);
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        super.onSuccess(response);
        // A null response or an empty response.result is reported as a failure, with response.statusCode as the
        // code when a response exists and -1 otherwise.
        if (response != null && !TextUtils.isEmpty(response.result)) {
            _callback.onSuccess(response.statusCode, "", "check_charge", response.result);
        } else {
            _callback.onFail(response != null ? response.statusCode : -1, "获取数据失败，请重新尝试");
        }
    }
}
