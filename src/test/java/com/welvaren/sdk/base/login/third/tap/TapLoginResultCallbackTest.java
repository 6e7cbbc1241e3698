/*
 * Feeds TapLoginResultCallback canned bodies for a TapLoginApi initialised on the started game,
 * then checks the listener's text and the dialog. The callback is built with a nickname that a
 * successful reply adds to the result.
 */
package com.welvaren.sdk.base.login.third.tap;

import static org.junit.Assert.assertEquals;

import com.welvaren.example.Example;
import com.welvaren.example.Example.Answer;
import com.welvaren.xutils.http.ResponseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TapLoginResultCallbackTest {
    private final TapLoginApi api = new TapLoginApi();

    private String answer(String body) {
        Answer answer = new Answer();
        api.loginListener = answer;
        ResponseInfo response = new ResponseInfo();
        response.statusCode = 200;
        response.result = body;
        new TapLoginResultCallback(api, "阿Tap").onSuccess(response);
        return answer.text;
    }

    @Test
    public void eachServerCodeReachesTheListenerAndTheDialog() throws Exception {
        api.init(Example.startGame());
        // Code 300 is reported as 200 with the nickname added to the result object. Without a
        // result object, the same code counts as a parse failure.
        assertEquals("onLoginResult(200, {\"uid\":7,\"nickname\":\"阿Tap\"})", answer("{\"code\":300,\"result\":{\"uid\":7}}"));
        assertEquals("onLoginResult(true, Tap登录失败,参数解析失败)", answer("{\"code\":300}"));

        // Other codes give false with the body's msg field, not message as in the Dy callback, and
        // open the dialog. Code 110 also puts data.username in the clipboard slot.
        assertEquals("onLoginResult(false, 账号已封禁)", answer("{\"code\":403,\"msg\":\"账号已封禁\"}"));
        assertEquals("账号已封禁, closed, clipboard: ", Example.confirmDialog());

        assertEquals("onLoginResult(false, 账号已绑定)", answer("{\"code\":110,\"msg\":\"账号已绑定\",\"data\":{\"username\":\"player8\"}}"));
        assertEquals("账号已绑定, closed, clipboard: player8", Example.confirmDialog());

        assertEquals("onLoginResult(true, Tap登录失败,参数解析失败)", answer("not json"));
    }
}
