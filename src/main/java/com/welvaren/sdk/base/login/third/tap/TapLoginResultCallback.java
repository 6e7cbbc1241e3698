/*
 * Handles the server reply to the TapTap token exchange sent by TapLoginApi.loginWithAccessToken.
 * A transport failure and a body that fails to parse both log a failure event and report to the
 * owner's listener. A parsed body is routed by its "code": 300 reports success with the TapTap
 * name added, 110 shows a dialog offering to copy a returned username, and anything else shows the
 * message as an error.
 */
package com.welvaren.sdk.base.login.third.tap;

import android.text.TextUtils;

import com.welvaren.common.utils.tool.StringUtil;
import com.welvaren.sdk.base.e.AuthTokenStore;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.login.LoginConfig;
import com.welvaren.sdk.base.ydlog.YDEventLog;
import com.welvaren.xutils.c.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONObject;

class TapLoginResultCallback extends BaseHttpCallback {

    final TapLoginApi owner;
    /**
     * The TapTap account name, which is added to the success result as "nickname".
     */
    final String name;

    TapLoginResultCallback(TapLoginApi owner,String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void onFailure(HttpException e, String s) {
        super.onFailure(e, s);
        YDEventLog.getInstance().logEvent(LoginConfig.getInstance().getLoginType(), 20, YDEventLog.EventSub.TAPLOGINSUBMIT, YDEventLog.EventStat.FAIL, YDEventLog.params(new String[]{YDEventLog.param("code", "" + e.getCode()), YDEventLog.param("msg", s)}));
        if (owner.loginListener != null ) {
            owner.loginListener.onLoginResult(true, "Tap登录失败,参数解析失败");
        }
    }

    @Override
    public void onSuccess(ResponseInfo response) {
        super.onSuccess(response);
        // A null response or an empty body ends here with no listener call.
        if (response != null) {
            String result = response.result;
            AuthTokenStore.log("doTapLogin:" + result);
            if (!StringUtil.isEmpty(result)) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // A missing or non-numeric "code" reads as 0 and lands in the last branch.
                    int code = obj.optInt("code");
                    // The message is read from "msg" here. When it is present and not empty it wins.
                    String msg = obj.has("msg") && !TextUtils.isEmpty(obj.optString("msg")) ? obj.optString("msg") : "Tap登录失败，请使用账密或手机号方式重新登录";
                    if (code == 300) {
                        YDEventLog.getInstance().logEvent(LoginConfig.getInstance().getLoginType(), 20, YDEventLog.EventSub.TAPLOGINSUBMIT, YDEventLog.EventStat.SUCC, "");
                        if (owner.loginListener != null) {
                            // For example, result {"uid":"u1"} with name n1 reaches the listener
                            // as {"uid":"u1","nickname":"n1"} under code 200. A missing "result"
                            // object makes put throw, and the catch below reports that as a parse
                            // failure.
                            JSONObject loginInfo = obj.optJSONObject("result");
                            loginInfo.put("nickname", name);
                            owner.loginListener.onLoginResult(200, loginInfo.toString());
                        }
                    } else if (code == 110) {
                        // For example, data {"username":"u1"} makes the dialog offer to copy u1;
                        // without data the button is a plain confirm.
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
                        // Unlike the 110 branch, this branch also logs a failure event with the
                        // code and message.
                        YDEventLog.getInstance().logEvent(LoginConfig.getInstance().getLoginType(), 20, YDEventLog.EventSub.TAPLOGINSUBMIT, YDEventLog.EventStat.FAIL, YDEventLog.params(new String[]{YDEventLog.param("code", "" + code), YDEventLog.param("msg", msg)}));
                        owner.showResultDialog(msg,"");
                        if (owner.loginListener != null) {
                            owner.loginListener.onLoginResult(false, msg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YDEventLog.getInstance().logEvent(LoginConfig.getInstance().getLoginType(), 20, YDEventLog.EventSub.TAPLOGINSUBMIT, YDEventLog.EventStat.FAIL, YDEventLog.params(new String[]{YDEventLog.param("code", "-3"), YDEventLog.param("msg", "参数解析失败")}));
                    if (owner.loginListener != null) {
                        owner.loginListener.onLoginResult(true, "Tap登录失败,参数解析失败");
                    }
                }
            }
        }
    }
}
