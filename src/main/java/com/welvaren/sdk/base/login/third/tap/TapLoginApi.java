/*
 * Drives TapTap login: init starts a config load whose callback, TapInitCallback, sets up the
 * TapTap SDK through initTapSdk. login opens the TapTap login flow, TapLoginCallback takes the
 * resulting account, and loginWithAccessToken sends its token to the server, whose reply
 * TapLoginResultCallback parses. Those classes read context and loginListener directly. The
 * ActivityEventHandler hooks all return false; results come back through the SDK callback instead.
 */
package com.welvaren.sdk.base.login.third.tap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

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
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.login.AccessToken;
import com.taptap.sdk.login.TapTapLogin;

import org.json.JSONObject;

public class TapLoginApi implements ActivityEventHandler {

    Context context;
    ThirdLoginListener loginListener;
    public TapLoginApi() {

    }

    /**
     * Only TapTapLogin is probed; any Throwable, including a class loading error, gives false.
     */
    public boolean hasTapLib() {
        boolean hasLib = true;
        try {
            Class.forName("com.taptap.sdk.login.TapTapLogin");
        } catch (Throwable e) {
            hasLib = false;
        }
        return hasLib;
    }

    /**
     * Without the library no config load starts and TapInitCallback is not created. context must
     * be an Activity, since it is cast.
     */
    public void init(Context context) {
        this.context = context;
        if (hasTapLib()) {
            CallbackWrapper callbackWrapper = new CallbackWrapper(new TapInitCallback(this));
            ConfigManager.getInstance().init((Activity) context, callbackWrapper);
        }
    }

    public boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

    }

    /**
     * Missing "taptap_appId" or "taptapClinetToken" keys become empty strings rather than errors.
     * An empty configStr skips setup, and any throw, such as bad JSON, is only printed.
     */
    final void initTapSdk(String configStr) {
        try {
            if (!TextUtils.isEmpty(configStr)) {
                JSONObject config = new JSONObject(configStr);
                String tapClientId = config.has("taptap_appId") ? config.getString("taptap_appId") : "";
                String tapClientToken = config.has("taptapClinetToken") ? config.getString("taptapClinetToken") : "";
                TapTapSdkOptions options = new TapTapSdkOptions(
                        tapClientId, tapClientToken, 0
                );
                options.setEnableLog(AuthTokenStore.enableLog);
                // Portrait gives 0 and any other orientation gives 1, read from the context at
                // setup time.
                options.setScreenOrientation(!isPortrait(context) ? 1 : 0);
                TapTapSdk.init(context, options);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * The listener is stored first so TapLoginResultCallback can report to it. Without the library
     * nothing happens and the listener gets no result.
     */
    public void login(ThirdLoginListener listener) {
        loginListener = listener;
        if (hasTapLib()) {
            String[] scopes = new String[] {"public_profile"};
            TapTapLogin.loginWithScopes(
                    (Activity) context, scopes, new TapLoginCallback(this,listener)
            );
        }
    }


    void showResultDialog(String message, final String copyContent) {
        DialogBuilder dialog = new DialogBuilder(context).setTitle("温馨提示").setMessage(message).setPositiveButton(TextUtils.isEmpty(copyContent) ? "确认" : "确认并复制账号").setCancelable(true).setListener(new TapCopyClickListener(this, copyContent));
        dialog.show();
    }

    void loginWithAccessToken(String name,AccessToken accessToken) {

        // A null token sends nothing and reports nothing to the listener.
        if(accessToken != null) {
            YDEventLog.getInstance().logEvent(LoginConfig.getInstance().getLoginType(), 20, YDEventLog.EventSub.TAPLOGINSUBMIT, YDEventLog.EventStat.START, "");

            RequestParams params = new RequestParams();
            // The sign covers appId and appSecret joined with no separator.
            params.addQueryStringParameter("sign", SignUtil.sign(RequestHelper.getInstance(context).appId + RequestHelper.getInstance(context).appSecret));
            params.addQueryStringParameter("kid", accessToken.getKid());
            params.addQueryStringParameter("mac_key", accessToken.getMacKey());
            // Login type 1 takes the "login" config value; any other type takes "switchUser".
            params.addQueryStringParameter("ivid", LoginConfig.getInstance().getLoginType() == 1 ? ConfigManager.getInstance().getValue("login") : ConfigManager.getInstance().getValue("switchUser"));


            RequestHelper.getInstance(context).addCommonParams(params);
            String servletPath = "api2/user/oauth/taptapLogin";
            String basePathBack = LoginConfig.backupHost;
            String basePath = LoginConfig.primaryHost;
            // The same servlet path is joined to both hosts, so HttpRequest gets a primary URL and
            // a backup URL; for example, host h1/ gives h1/api2/user/oauth/taptapLogin.
            String url = basePath + servletPath;
            String backUrl = basePathBack + servletPath;

            HttpRequest request = new HttpRequest();
            request.request(context, url, backUrl, HttpMethod.GET, params, new TapLoginResultCallback(this,name));
        }

    }

    @Override
    public boolean doOnCreate(Context activity,Intent data,Bundle savedInstanceState) {
        return false;
    }

    @Override
    public boolean doOnNewIntent(Intent data) {
        return false;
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
