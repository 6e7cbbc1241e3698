/*
 * Drives a WeChat login in calls that must come in order. init stores the Activity; prepare waits
 * for ConfigManager and builds the WeChat API from the config's "cfgJson"; authorize sends
 * WeChat's auth request. Once the game hands back WeChat's code, login sends it, with the player's
 * token and user, to "api2/user/oauth/wxLogin". Answers reach the game through CallbackWrapper,
 * and a missing callback is replaced by an empty wrapper so the code can always answer.
 */
package com.welvaren.sdk.base.login.third.wx;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.b.CallbackWrapper;
import com.welvaren.sdk.b.ConfigManager;
import com.welvaren.sdk.b.ConfigResult;
import com.welvaren.sdk.base.b.RequestHelper;
import com.welvaren.sdk.base.e.HttpRequest;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.login.LoginConfig;
import com.welvaren.sdk.base.login.third.ThirdLoginListener;
import com.welvaren.xutils.c.HttpException;
import com.welvaren.xutils.http.b.HttpMethod;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Login through WeChat. prepare loads the config and registers the app with WeChat, authorize asks
 * WeChat for a code, and login exchanges the code that WeChat returned with the login server.
 */
public class WxLoginApi {

    Context context;
    /**
     * Null until prepare succeeds; authorize checks this first.
     */
    private IWXAPI wxApi;

    public static final String SCOPE = "snsapi_userinfo";

    /**
     * context must be an Activity, since prepare loads the config through it.
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * cb gets 0 once the API is created and registered, or 1 and a message when the config or its
     * "wx_appId" is missing. A null cb gets nothing.
     */
    public void prepare(final CallbackWrapper cb) {
        // A wrapper around null swallows the answer, so the code below never needs null checks.
        final CallbackWrapper answer = cb != null ? cb : new CallbackWrapper(null);
        // Casts the stored context, so init with a non-Activity Context throws here.
        ConfigManager.getInstance().init((Activity) context, new CallbackWrapper(new CallbackWrapper.Callback() {
            @Override
            public void onCallback(int what, String msg, ConfigResult value) {
                if (what != 0) {
                    answer.onCallback(1, msg, null);
                    return;
                }
                String appId = "";
                try {
                    // cfgJson is itself JSON text; when it is absent, getString returns "", the
                    // parse throws, and appId stays "".
                    appId = new JSONObject(value.getString("cfgJson")).optString("wx_appId");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Covers both a missing cfgJson and one without "wx_appId".
                if (TextUtils.isEmpty(appId)) {
                    answer.onCallback(1, "微信登录参数异常，请用选择其他方式登录", null);
                    return;
                }
                wxApi = WXAPIFactory.createWXAPI(context, appId, true);
                wxApi.registerApp(appId);
                // value is not passed on; the game only learns that WeChat is ready.
                answer.onCallback(0, "", null);
            }
        }));
    }

    /**
     * Sends the auth request when the API exists and WeChat is installed; WeChat answers the game's
     * entry Activity with the code. Otherwise the listener gets onResult(true, ...) at once.
     */
    public void authorize(ThirdLoginListener listener) {
        if (wxApi == null) {
            listener.onResult(true, "微信登录参数异常，请用选择其他方式登录");
        } else if (!wxApi.isWXAppInstalled()) {
            listener.onResult(true, "未安装微信，请用选择其他方式登录");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = SCOPE;
            req.state = "to wx login";
            wxApi.sendReq(req);
        }
    }

    /**
     * On "code" 300 cb gets (0, result, null); any other answer gives (1, message, null).
     */
    public void login(String code, String state, String token, String user, CallbackWrapper cb) {
        final CallbackWrapper answer = cb != null ? cb : new CallbackWrapper(null);
        RequestHelper helper = RequestHelper.getInstance(context);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("sign", SignUtil.sign(helper.appId + helper.appSecret));
        params.addQueryStringParameter("code", code);
        params.addQueryStringParameter("state", state);
        params.addQueryStringParameter("token", token);
        params.addQueryStringParameter("user", user);
        // Login type 1 sends the config's "login" value and any other type its "switchUser" value;
        // both are "" before the config has loaded.
        params.addQueryStringParameter("ivid", LoginConfig.getInstance().getLoginType() == 1 ? ConfigManager.getInstance().getValue("login") : ConfigManager.getInstance().getValue("switchUser"));
        helper.addCommonParams(params);
        new HttpRequest().request(context, "api2/user/oauth/wxLogin", HttpMethod.GET, params, new BaseHttpCallback() {
            @Override
            public void onSuccess(ResponseInfo response) {
                super.onSuccess(response);
                // Fallback text used when the reply is not JSON or has no "msg".
                String msg = "微信登录失败，请使用账密或手机号方式重新登录";
                try {
                    JSONObject obj = new JSONObject(response.result);
                    if (obj.optInt("code") == 300) {
                        // On success, msg carries the server's "result" text rather than a
                        // message.
                        answer.onCallback(0, obj.optString("result"), null);
                        return;
                    }
                    msg = obj.optString("msg", msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                answer.onCallback(1, msg, null);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                super.onFailure(e, msg);
                // e.getCode() is -1 when neither host answered; otherwise it is the last HTTP
                // status.
                answer.onCallback(1, "微信登录失败code:" + e.getCode(), null);
            }
        });
    }
}
