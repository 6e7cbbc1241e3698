/*
 * Keeps one shared copy of the game's config. init either answers at once from the cached copy or
 * queues the callback, and only the first queued callback starts the GET to "api2/sdk/config". The
 * reply arrives on the main thread, and finish stores the result, empties the queue and gives
 * every queued callback the same outcome. getValue reads the cached copy, so values are empty
 * until a load has succeeded.
 */
package com.welvaren.sdk.b;

import android.app.Activity;

import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.base.b.RequestHelper;
import com.welvaren.sdk.base.e.HttpRequest;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.xutils.c.HttpException;
import com.welvaren.xutils.http.b.HttpMethod;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the game's config from the login server once. Each callback, whether it waits for the load
 * or comes later, gets (0, "", config); a failed load gives the waiting ones (1, message, null),
 * and the next init tries again. Used on the main thread only.
 */
public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    /**
     * Non-empty exactly while a config request is in flight; it holds the callbacks to answer when
     * that request ends.
     */
    private final List<CallbackWrapper> waiting = new ArrayList<CallbackWrapper>();
    private ConfigResult config;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void init(Activity activity, CallbackWrapper callback) {
        if (config != null) {
            callback.onCallback(0, "", config);
            return;
        }
        waiting.add(callback);
        // A second caller during a load only joins the queue, so overlapping inits never send two
        // requests.
        if (waiting.size() > 1) {
            return;
        }
        RequestHelper helper = RequestHelper.getInstance(activity);
        RequestParams params = new RequestParams();
        // The sign depends only on appId followed by appSecret, so it is the same for every
        // request of this app.
        params.addQueryStringParameter("sign", SignUtil.sign(helper.appId + helper.appSecret));
        helper.addCommonParams(params);
        new HttpRequest().request(activity, "api2/sdk/config", HttpMethod.GET, params, new BaseHttpCallback() {
            @Override
            public void onSuccess(ResponseInfo response) {
                super.onSuccess(response);
                try {
                    JSONObject obj = new JSONObject(response.result);
                    // 300 is the server's success code; any other code fails with the server's
                    // "msg".
                    if (obj.optInt("code") == 300) {
                        finish(0, "", new ConfigResult(obj.getJSONObject("result")));
                    } else {
                        finish(1, obj.optString("msg", "配置加载失败"), null);
                    }
                } catch (Exception ex) {
                    finish(1, "配置解析失败", null);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                super.onFailure(e, msg);
                // e.getCode() is -1 when neither host answered.
                finish(1, "配置加载失败:" + e.getCode(), null);
            }
        });
    }

    private void finish(int what, String msg, ConfigResult value) {
        config = value;
        // Copying first lets a callback call init again: after a failure, that call queues afresh
        // and sends a new request without disturbing this loop.
        List<CallbackWrapper> callbacks = new ArrayList<CallbackWrapper>(waiting);
        waiting.clear();
        for (CallbackWrapper callback : callbacks) {
            callback.onCallback(what, msg, value);
        }
    }

    /**
     * The config value for key, or "" before the config has loaded.
     */
    public String getValue(String key) {
        return config != null ? config.getString(key) : "";
    }
}
