/*
 * Reports the result of the record_online_time request to an IRealResultCallback in the same way
 * as the other request callbacks. On success it also gives the RealNameManager a new record mark.
 */
package com.welvaren.sdk.base.login.realname;

import android.text.TextUtils;

import com.lanvelor.common.realname.IRealResultCallback;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.xutils.c.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

/**
 * record_online_time回调接口
 */
class RecordOnlineTimeCallback extends BaseHttpCallback {
    private final RealNameManager _manager;
    private final IRealResultCallback _callback;

    RecordOnlineTimeCallback(RealNameManager manager, IRealResultCallback callback) {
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
        if (response != null && !TextUtils.isEmpty(response.result)) {
            // The mark is replaced before the caller is notified, so code run from onSuccess
            // already sees the new value. A failure or an empty body keeps the old mark.
            _manager.recordMark = _manager.createRecordMark();
            _callback.onSuccess(response.statusCode, "", "record_online_time", response.result);
        } else {
            _callback.onFail(response != null ? response.statusCode : -1, "获取数据失败，请重新尝试");
        }
    }
}
