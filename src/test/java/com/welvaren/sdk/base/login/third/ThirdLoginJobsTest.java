/*
 * Drives ThirdLoginManager's third-party jobs after Example.startGame. It covers loading the Dy
 * and Tap libraries and setting the TapTap client id, Wx init, authorize and code exchange, Dy
 * login from a reply intent, and Tap login through the backup host. Each job reports to an Answer,
 * either directly or wrapped in a CallbackWrapper. The assertions compare the text the Answer
 * recorded.
 */
package com.welvaren.sdk.base.login.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.welvaren.example.Example;
import com.welvaren.example.Example.Answer;
import com.welvaren.sdk.b.CallbackWrapper;
import com.welvaren.sdk.base.login.LoginConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginJobsTest {
    private final ThirdLoginManager manager = ThirdLoginManager.getInstance();

    @Test
    public void startLoadsTheConfigAndSetsUpTapTap() throws Exception {
        Example.startGame();
        assertTrue(manager.isDyLibLoaded());
        assertTrue(manager.isTapLibLoaded());
        // An empty id here would mean that TapTapSdk.init never ran while the game started.
        assertEquals("tapstub0001", TapTapSdk.getClientId());
    }

    @Test
    public void wxPreparesAuthorizesAndExchangesTheCode() throws Exception {
        Example.startGame();
        Answer answer = new Answer();
        manager.initWx(new CallbackWrapper(answer));
        assertEquals("onCallback(0, )", answer.await("initWx"));
        manager.authorizeWx(answer = new Answer());
        // answer.text is read without waiting, so authorizeWx must have replied before it
        // returned. The message is the one given when WeChat is not installed.
        assertEquals("onResult(true, 未安装微信，请用选择其他方式登录)", answer.text);

        manager.loginWx("code-1", "state", "token", "user", new CallbackWrapper(answer = new Answer()));
        String text = answer.await("loginWx");
        assertTrue(text, text.startsWith("onCallback(0, {") && text.contains("\"code\":\"code-1\""));
        // An empty code is expected to be refused with status 400, which loginWx reports as
        // onCallback(1, ...) with that status in the message.
        manager.loginWx("", "state", "token", "user", new CallbackWrapper(answer = new Answer()));
        assertEquals("onCallback(1, 微信登录失败code:400)", answer.await("loginWx without code"));
    }

    @Test
    public void dyCodeOfTheReplyIntentIsExchanged() throws Exception {
        Example.startGame();
        Answer answer = new Answer();
        manager.loginDy(answer);
        // The reply intent is sent only after loginDy has set the listener. The douyinCode in the
        // result begins with the client key, a dash and a random UUID, as the stub's authorize
        // builds it.
        Example.replyFromDouyin();
        String text = answer.await("loginDy");
        assertTrue(text, text.startsWith("onLoginResult(300, {\"douyinCode\":\"dystub0001-"));
    }

    @Test
    public void tapLoginReachesTheBackupAndAddsTheNickname() throws Exception {
        Example.startGame();
        // Only the primary host is closed, so a 200 shows that the request went on to the backup
        // host.
        LoginConfig.primaryHost = Example.closedHost();
        Answer answer = new Answer();
        manager.loginTap(answer);
        String text = answer.await("loginTap");
        assertTrue(text, text.startsWith("onLoginResult(200, "));
        // Drops the "onLoginResult(200, " prefix and the closing parenthesis, leaving the JSON
        // result.
        JSONObject result = new JSONObject(text.substring("onLoginResult(200, ".length(), text.length() - 1));
        TapTapAccount account = TapTapLogin.getCurrentTapAccount();
        // The nickname and kid in the result are expected to equal those of the current TapTap
        // account.
        assertEquals(account.getName(), result.getString("nickname"));
        assertEquals(account.getAccessToken().getKid(), result.getString("kid"));
    }
}
