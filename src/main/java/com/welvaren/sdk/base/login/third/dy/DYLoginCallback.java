/*
 * Handles the server reply to the Douyin code exchange sent by DYLoginAPI.loginWithCode. A
 * transport failure and an unparseable body both log a failure event and report to the owner's
 * listener. A parsed body is routed by its "code": 300 passes the server result on, 110 shows a
 * dialog offering to copy a returned username, and anything else shows the message as an error.
 */
package com.welvaren.sdk.base.login.third.dy;

import android.text.TextUtils;

import com.welvaren.common.utils.tool.StringUtil;
import com.welvaren.sdk.base.e.AuthTokenStore;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.login.LoginConfig;
import com.welvaren.sdk.base.ydlog.YDEventLog;
import com.welvaren.xutils.c.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONObject;

class DYLoginCallback extends BaseHttpCallback {


    final DYLoginAPI owner;

    DYLoginCallback(DYLoginAPI owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        YDEventLog.getInstance().logEvent(LoginConfig.getInstance().getLoginType(), 19, YDEventLog.EventSub.DYLOGINSUBMIT, YDEventLog.EventStat.FAIL, YDEventLog.params(new String[]{YDEventLog.param("code", "" + e.getCode()), YDEventLog.param("msg", s)}));
        if (owner.loginListener != null) {
            owner.loginListener.onLoginResult(true, "抖音登录失败,参数解析失败");
        }
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        super.onSuccess(response);
        // A null response or an empty body ends here with no listener call.
        if (response != null) {
            String result = response.result;
            AuthTokenStore.log("doDYLogin:" + result);
            if (!StringUtil.isEmpty(result)) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // optInt gives 0 when "code" is missing or not numeric, and 0 falls into the
                    // last branch.
                    int code = obj.optInt("code");
                    String loginInfo = obj.optString("result");
                    // The server "message" wins when it is present and not empty. Otherwise the
                    // fixed fallback text is used.
                    String msg = obj.has("message") && !TextUtils.isEmpty(obj.optString("message")) ? obj.optString("message") : "抖音登陆失败，请使用账密或手机号方式重新登录";
                    // Success calls the listener's int overload with the code itself (300) and the
                    // raw "result" string, which is empty if the key is absent.
                    if (code == 300) {
                        YDEventLog.getInstance().logEvent(LoginConfig.getInstance().getLoginType(), 19, YDEventLog.EventSub.DYLOGINSUBMIT, YDEventLog.EventStat.SUCC, "");
                        if (owner.loginListener != null) {
                            owner.loginListener.onLoginResult(code, loginInfo);
                        }
                    } else if (code == 110) {
                        // For example, data {"username":"u1"} makes copyContent "u1", so the
                        // dialog offers a copy button; a missing data object leaves it empty and
                        // gives a plain confirm button.
                        JSONObject data = obj.optJSONObject("data");
                        String copyContent = "";
                        if (data != null) {
                            copyContent = data.optString("username");
                        }
                        owner.showResultDialog(msg,copyContent);
                        if (owner.loginListener != null) {
                            owner.loginListener.onLoginResult(false, msg);
                        }
                    } else {
                        // Unlike the 110 branch, this branch also logs a failure event that
                        // carries the code and message.
                        YDEventLog.getInstance().logEvent(LoginConfig.getInstance().getLoginType(), 19, YDEventLog.EventSub.DYLOGINSUBMIT, YDEventLog.EventStat.FAIL, YDEventLog.params(new String[]{YDEventLog.param("code", "" + code), YDEventLog.param("msg", msg)}));
                        owner.showResultDialog(msg,"");
                        if (owner.loginListener != null) {
                            owner.loginListener.onLoginResult(false, msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YDEventLog.getInstance().logEvent(LoginConfig.getInstance().getLoginType(), 19, YDEventLog.EventSub.DYLOGINSUBMIT, YDEventLog.EventStat.FAIL, YDEventLog.params(new String[]{YDEventLog.param("code", "-3"), YDEventLog.param("msg", "参数解析失败")}));
                    if (owner.loginListener != null) {
                        owner.loginListener.onLoginResult(true, "抖音登录失败,参数解析失败");
                    }
                }
            }
        }
    }
}
