// Stand-in for the Douyin Open SDK (not served by any registry): only what DYLoginAPI and
// DYApiEventHandler call.
// Douyin's authorization is played here: authorize answers at once, with a fresh code, by starting
// the caller's entry Activity; handleIntent reads that answer back.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

import java.util.UUID;

public class DouYinOpenApi {
    public static final String EXTRA_AUTH_CODE = "douyin_auth_code";
    public static final String EXTRA_STATE = "douyin_state";
    public static final String EXTRA_ERROR_CODE = "douyin_error_code";

    private final Activity activity;
    private final String clientKey;

    public DouYinOpenApi(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    /**
     * Returns true without opening Douyin, unlike the Douyin Open SDK, which passes the request to
     * the Douyin app or its web authorization page.
     */
    public boolean authorize(Authorization.Request request) {
        Intent answer = new Intent().setClassName(activity.getPackageName(), request.callerLocalEntry)
                .putExtra(EXTRA_AUTH_CODE, clientKey + "-" + UUID.randomUUID())
                .putExtra(EXTRA_STATE, request.state)
                .putExtra(EXTRA_ERROR_CODE, 0);
        activity.startActivity(answer);
        return true;
    }

    /** Calls onResp with the answer in the intent, or onErrorIntent when it holds none. */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERROR_CODE)) {
            handler.onErrorIntent(intent);
            return false;
        }
        Authorization.Response response = new Authorization.Response();
        response.authCode = intent.getStringExtra(EXTRA_AUTH_CODE);
        response.state = intent.getStringExtra(EXTRA_STATE);
        response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        handler.onResp(response);
        return true;
    }
}
