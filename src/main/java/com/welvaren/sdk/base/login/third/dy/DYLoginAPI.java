/*
 * Drives Douyin login: init starts a config load, and DYInitCallback later calls initSdk to build
 * the Douyin Open API. login then starts authorization, DYApiEventHandler receives the redirect
 * through doOnCreate or doOnNewIntent, and loginWithCode sends the auth code to the server, whose
 * reply DYLoginCallback parses. The helper classes read context and loginListener directly.
 * Calling login before the config callback has run finds no API, so the listener gets a message
 * instead of an authorization.
 */
package com.welvaren.sdk.base.login.third.dy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.welvaren.common.utils.Ut;
import com.welvaren.common.utils.tool.StringUtil;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.b.ConfigManager;
import com.welvaren.sdk.b.CallbackWrapper;
import com.welvaren.sdk.base.b.RequestHelper;
import com.welvaren.sdk.base.e.HttpRequest;
import com.welvaren.sdk.base.e.AuthTokenStore;
import com.welvaren.sdk.base.handler.ActivityEventHandler;
import com.welvaren.sdk.base.login.DialogBuilder;
import com.welvaren.sdk.base.login.LoginConfig;
import com.welvaren.sdk.base.login.third.ThirdLoginListener;
import com.welvaren.sdk.base.ydlog.YDEventLog;
import com.welvaren.xutils.http.b.HttpMethod;
import com.welvaren.xutils.http.RequestParams;

import org.json.JSONObject;

public class DYLoginAPI implements ActivityEventHandler {

    Context context;
    ThirdLoginListener loginListener;
    private DouYinOpenApi douYinOpenApi;
    /**
     * Set once by init and passed to handleIntent; it is cast to the SDK handler type only at use.
     */
    private Object apiEventHandler;

    public static final String SCOPE = "user_info";

    /**
     * Needs a JSON config with a "douyin_appId" key. An empty string, a missing key or bad JSON
     * leaves douYinOpenApi null. context must be an Activity for the create call, and any throw
     * here is only printed.
     */
    void initSdk(Context context, String configStr) {
        try {
            if (!TextUtils.isEmpty(configStr)) {
                JSONObject config = new JSONObject(configStr);
                if(config.has("douyin_appId")) {
                    String clientId = config.getString("douyin_appId");
                    DouYinOpenSDKConfig sdkConfig=new DouYinOpenSDKConfig.Builder()
                            .context(context)
                            .clientKey(clientId)
                            .build();
                    DouYinOpenApiFactory.initConfig(sdkConfig);
                    douYinOpenApi=  DouYinOpenApiFactory.create((Activity) context);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether the four Douyin SDK classes can be loaded; the first one that is missing
     * makes the result false.
     */
    public boolean hasLib() {
        boolean hasLib = true;
        try {
            Class.forName("com.bytedance.sdk.open.douyin.api.DouYinOpenApi");
            Class.forName("com.bytedance.sdk.open.douyin.DouYinOpenApiFactory");
            Class.forName("com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig");
            Class.forName("com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler");
        } catch (Exception e) {
            hasLib = false;
            e.printStackTrace();
        }
        return hasLib;
    }

    /**
     * context must be an Activity, since it is cast for ConfigManager. It is stored for every
     * later step, so init must come before login.
     */
    public void init(Context context) {
        this.context = context;
        try {
            apiEventHandler = new DYApiEventHandler(this);
        } catch (Exception e) {
        }
        CallbackWrapper callbackWrapper = new CallbackWrapper(new DYInitCallback(this, context));
        ConfigManager.getInstance().init((Activity) context, callbackWrapper);
    }

    public void login(ThirdLoginListener listener) {
        loginListener = listener;
        if (douYinOpenApi != null) {
            Authorization.Request request = new Authorization.Request();
            request.scope = SCOPE;
            request.state = "to dy login";
            // The entry path is built from the host package; for example, package com.example.game
            // gives com.example.game.douyinapi.DouYinEntryActivity.
            request.callerLocalEntry =  context.getPackageName() + ".douyinapi.DouYinEntryActivity"; // 调用者的入口完整路径
            douYinOpenApi.authorize(request); // 执行应用授权
        } else {
            if(listener != null) {
                AuthTokenStore.log("dy login init failed");
                listener.onLoginResult(true, "抖音登录参数异常，请用选择其他方式登录");
            }
        }


    }

    /**
     * An empty code does nothing, so no listener result follows. Otherwise the start is logged and
     * a GET to api2/user/oauth/douyinLogin sends the code, and DYLoginCallback handles the reply.
     */
    void loginWithCode(String dyCode) {
        if (!StringUtil.isEmpty(dyCode)) {

            YDEventLog.getInstance().logEvent(LoginConfig.getInstance().getLoginType(), 19, YDEventLog.EventSub.DYLOGINSUBMIT, YDEventLog.EventStat.START, YDEventLog.param("dycode", dyCode));

            RequestParams params = new RequestParams();
            // The sign is computed over appId and appSecret joined with no separator.
            params.addQueryStringParameter("sign", SignUtil.sign(RequestHelper.getInstance(context).appId + RequestHelper.getInstance(context).appSecret));
            params.addQueryStringParameter("douyinCode", dyCode);

            // Login type 1 takes the "login" config value; any other type takes "switchUser".
            params.addQueryStringParameter("ivid", LoginConfig.getInstance().getLoginType() == 1 ? ConfigManager.getInstance().getValue("login") : ConfigManager.getInstance().getValue("switchUser"));
            RequestHelper.getInstance(context).addCommonParams(params);
            HttpRequest request = new HttpRequest();
            request.request(context, "api2/user/oauth/douyinLogin", HttpMethod.GET, params, new DYLoginCallback(this));
        }
    }

    /**
     * An empty copyContent gives a plain confirm button. Otherwise the button offers to copy, and
     * DYCopyClickListener copies copyContent on confirm.
     */
    void showResultDialog(String message, final String copyContent) {
        DialogBuilder dialog = new DialogBuilder(context).setTitle("温馨提示").setMessage(message).setPositiveButton(TextUtils.isEmpty(copyContent) ? "确认" : "确认并复制账号").setCancelable(true).setListener(new DYCopyClickListener(this, copyContent));
        dialog.show();
    }

    /**
     * Only an extra "welvaren_login_from" equal to "dy" marks the intent as this flow's; a null
     * intent or a missing extra gives false.
     */
    private boolean isDyIntent(Intent intent) {
        String loginFrom = intent == null ? null : intent.getStringExtra("welvaren_login_from");
        if(!Ut.isStringEmpty(loginFrom) && loginFrom.equals("dy")) {
            return true;
        }
        return false;
    }

    @Override
    public boolean doOnCreate(Context activity,Intent data,Bundle savedInstanceState) {
        boolean isHandle = false;
        // Only intents tagged by isDyIntent are passed on, and only after both the API and the
        // handler exist; otherwise false tells the caller this class did not handle the intent.
        if (isDyIntent(data) && douYinOpenApi != null && apiEventHandler != null) {
            isHandle = douYinOpenApi.handleIntent(data, (IApiEventHandler) apiEventHandler);
            AuthTokenStore.log("== do OnCreate ==" + isHandle);
        }
        return isHandle;
    }

    @Override
    public boolean doOnNewIntent(Intent data) {
        boolean isHandle = false;
        // Same rule as doOnCreate, for a redirect delivered to an activity that already exists.
        if (isDyIntent(data) && douYinOpenApi != null && apiEventHandler != null) {
            isHandle = douYinOpenApi.handleIntent(data, (IApiEventHandler) apiEventHandler);
            AuthTokenStore.log("== do onNewIntent ==" + isHandle);
        }
        return isHandle;
    }

    @Override
    public boolean doOnActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean hasHandle() {
        return false;
    }
}
