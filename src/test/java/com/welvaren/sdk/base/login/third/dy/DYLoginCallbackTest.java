/*
 * Feeds DYLoginCallback and DYApiEventHandler canned server bodies and authorization responses,
 * then checks what reaches the loginListener of the Dy API and the confirmation dialog. The answer
 * helper puts a fresh Answer on the api and wraps the body in a ResponseInfo with status 200. It
 * then calls onSuccess synchronously, so answer.text is read without waiting.
 */
package com.welvaren.sdk.base.login.third.dy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.welvaren.example.Example;
import com.welvaren.example.Example.Answer;
import com.welvaren.sdk.base.login.third.ThirdLoginManager;
import com.welvaren.xutils.c.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DYLoginCallbackTest {
    private DYLoginAPI api;

    private String answer(String body) {
        Answer answer = new Answer();
        api.loginListener = answer;
        ResponseInfo response = new ResponseInfo();
        response.statusCode = 200;
        response.result = body;
        new DYLoginCallback(api).onSuccess(response);
        return answer.text;
    }

    @Test
    public void eachServerCodeReachesTheListenerAndTheDialog() throws Exception {
        Example.startGame();
        api = ThirdLoginManager.getInstance().getDyApi();
        // Code 300 passes only the result object on, reported with code 300.
        assertEquals("onLoginResult(300, {\"uid\":7})", answer("{\"code\":300,\"result\":{\"uid\":7}}"));

        String fallback = "抖音登陆失败，请使用账密或手机号方式重新登录";
        // A failure code with no message gives false with the fixed fallback text. It also shows a
        // dialog with that text and an empty clipboard value.
        assertEquals("onLoginResult(false, " + fallback + ")", answer("{\"code\":500}"));
        assertEquals(fallback + ", closed, clipboard: ", Example.confirmDialog());

        // Code 110 reports the server's message field, and the dialog offers data.username for the
        // clipboard.
        assertEquals("onLoginResult(false, 账号已绑定)", answer("{\"code\":110,\"message\":\"账号已绑定\",\"data\":{\"username\":\"player7\"}}"));
        assertEquals("账号已绑定, closed, clipboard: player7", Example.confirmDialog());

        // A body that is not JSON and an HTTP failure both give true with the parse-failure
        // message; no dialog is checked for them.
        assertEquals("onLoginResult(true, 抖音登录失败,参数解析失败)", answer("<html>busy</html>"));
        Answer answer = new Answer();
        api.loginListener = answer;
        new DYLoginCallback(api).onFailure(new HttpException(-1), "timeout");
        assertEquals("onLoginResult(true, 抖音登录失败,参数解析失败)", answer.text);
    }

    @Test
    public void refusedAuthorizationShowsADialogAndReportsFalse() throws Exception {
        Example.startGame();
        api = ThirdLoginManager.getInstance().getDyApi();
        Answer answer = new Answer();
        api.loginListener = answer;
        Authorization.Response refused = new Authorization.Response();
        // An errorCode of -2 makes isSuccess false, so onResp takes its failure path.
        refused.errorCode = -2;
        new DYApiEventHandler(api).onResp(refused);
        assertEquals("onLoginResult(false, 抖音授权失败)", answer.text);
        assertEquals("抖音授权失败, closed, clipboard: ", Example.confirmDialog());
    }

    @Test
    public void cancelledActivityWithoutAnIntentIsNotHandled() throws Exception {
        Example.startGame();
        // A null intent with result code 0 is expected to give false.
        assertFalse(ThirdLoginManager.getInstance().getDyApi().doOnActivityResult(1, 0, null));
    }
}
