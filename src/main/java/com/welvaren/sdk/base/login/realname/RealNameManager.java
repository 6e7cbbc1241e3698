/*
 * Builds and sends the five real-name calls. Every call starts from params, which adds the app
 * sign, the user id and any saved token, then adds its own fields; send then appends appId and
 * issues a GET through HttpRequest. Each call gets its own callback object, which is handed both
 * this manager and the game's callback. The token and recordMark are shared state, so the order of
 * calls changes what is sent.
 */
package com.welvaren.sdk.base.login.realname;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.common.realname.IRealResultCallback;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.base.b.RequestHelper;
import com.welvaren.sdk.base.e.AuthTokenStore;
import com.welvaren.sdk.base.e.HttpRequest;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.xutils.http.b.HttpMethod;
import com.welvaren.xutils.http.RequestParams;

/**
 * Sends the real-name requests to "api2/realname/" plus the call's name; each call's callback
 * answers the game. recordMark marks the current online-time record; it is renewed after each
 * successful record_online_time.
 */
public class RealNameManager {
    private static final RealNameManager instance = new RealNameManager();

    /**
     * First set when the singleton is created at class load, so the first record carries that load
     * time in milliseconds.
     */
    String recordMark = createRecordMark();

    public static RealNameManager getInstance() {
        return instance;
    }

    /**
     * The current time in milliseconds as text.
     */
    String createRecordMark() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * On success the reply is saved as the token before the callback runs.
     */
    public void authenticationExamine(Context context, String userId, IRealResultCallback callback) {
        send(context, "authentication_examine", params(context, userId), new AuthExamineCallback(this, callback));
    }

    public void authentication(Context context, String userId, String realName, String idNumber, IRealResultCallback callback) {
        RequestParams params = params(context, userId);
        params.addQueryStringParameter("realName", realName);
        params.addQueryStringParameter("idNumber", idNumber);
        send(context, "authentication", params, new AuthenticationCallback(this, callback));
    }

    public void checkCharge(Context context, String userId, String amount, IRealResultCallback callback) {
        RequestParams params = params(context, userId);
        params.addQueryStringParameter("amount", amount);
        send(context, "check_charge", params, new CheckChargeCallback(this, callback));
    }

    public void loginInit(Context context, String userId, IRealResultCallback callback) {
        send(context, "login_init", params(context, userId), new LoginInitCallback(this, callback));
    }

    /**
     * Sends the current recordMark.
     */
    public void recordOnlineTime(Context context, String userId, IRealResultCallback callback) {
        RequestParams params = params(context, userId);
        // recordMark is read when the request is built, so a renewal that happens afterwards only
        // applies to the next call.
        params.addQueryStringParameter("recordMark", recordMark);
        send(context, "record_online_time", params, new RecordOnlineTimeCallback(this, callback));
    }

    /**
     * The sign, the user id and, when one was saved, the token.
     */
    private RequestParams params(Context context, String userId) {
        RequestHelper helper = RequestHelper.getInstance(context);
        RequestParams params = new RequestParams();
        // The sign depends only on the app credentials, never on the user or the call.
        params.addQueryStringParameter("sign", SignUtil.sign(helper.appId + helper.appSecret));
        params.addQueryStringParameter("userId", userId);
        // The token is read at build time; a request built before an authenticationExamine reply
        // is saved goes without it.
        if (!TextUtils.isEmpty(AuthTokenStore.getToken())) {
            params.addQueryStringParameter("token", AuthTokenStore.getToken());
        }
        return params;
    }

    private void send(Context context, String call, RequestParams params, BaseHttpCallback callback) {
        RequestHelper.getInstance(context).addCommonParams(params);
        // For example, "check_charge" goes to primaryHost + "api2/realname/check_charge", and to
        // the backup host if that fails.
        new HttpRequest().request(context, "api2/realname/" + call, HttpMethod.GET, params, callback);
    }
}
