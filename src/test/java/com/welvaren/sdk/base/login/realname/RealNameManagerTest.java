/*
 * Exercises RealNameManager's requests (authentication examine, authentication, charge check,
 * login init and online-time recording) against the game that Example.startGame starts before each
 * test. Most calls report to an Answer, and the tests compare the text that Answer.await returns.
 * That text has the form onSuccess(code, type, data) or onFail(code, msg), so a test can check the
 * request type and fields echoed in the data. The last test also sets the manager's recordMark
 * field and the LoginConfig hosts directly, to see when the mark may change.
 */
package com.welvaren.sdk.base.login.realname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lanvelor.common.realname.IRealResultCallback;
import com.welvaren.example.Example;
import com.welvaren.example.Example.Answer;
import com.welvaren.example.GameActivity;
import com.welvaren.sdk.base.e.AuthTokenStore;
import com.welvaren.sdk.base.login.LoginConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealNameManagerTest {
    private final RealNameManager manager = RealNameManager.getInstance();
    private GameActivity game;
    private Answer answer;

    @Before
    public void start() throws Exception {
        game = Example.startGame();
        answer = new Answer();
    }

    @Test
    public void authenticationExamineSavesTheTokenBeforeTheGameHearsOfIt() {
        // The stored token is cleared first, so the check on parts[3] below can pass only if
        // authenticationExamine saved the new token before calling onSuccess.
        AuthTokenStore.save("");
        final String[] seen = new String[1];
        manager.authenticationExamine(game, "u1", new IRealResultCallback() {
            @Override
            public void onSuccess(int code, String msg, String type, String data) {
                // The token is read inside onSuccess, which captures what AuthTokenStore held at
                // the moment the game was told of the result.
                seen[0] = code + " " + type + " " + data + " " + AuthTokenStore.getToken();
            }

            @Override
            public void onFail(int code, String msg) {
                seen[0] = msg;
            }
        });
        Example.await(() -> seen[0] != null);
        // seen[0] reads "code type data token", for example "200 authentication_examine" followed
        // twice by the same 32-character value. The data must therefore be 32 characters long and
        // equal the saved token.
        String[] parts = seen[0].split(" ");
        assertEquals("200 authentication_examine", parts[0] + " " + parts[1]);
        assertEquals(32, parts[2].length());
        assertEquals(parts[2], parts[3]);
    }

    @Test
    public void authenticationSendsNameAndIdNumber() {
        manager.authentication(game, "u1", "张三", "110101200001011234", answer);
        String text = answer.await("authentication");
        assertTrue(text, text.startsWith("onSuccess(200, authentication, ") && text.contains("\"realName\":\"张三\""));
        // An empty real name is expected to be refused by the server with code 400. That reaches
        // the callback as onFail with code -1 and the raw response body as msg.
        manager.authentication(game, "u1", "", "110101200001011234", answer = new Answer());
        assertEquals("onFail(-1, {\"code\":400,\"msg\":\"缺少参数realName\"})", answer.await("empty real name"));
    }

    @Test
    public void checkChargeSendsTheAmount() {
        manager.checkCharge(game, "u1", "600", answer);
        String text = answer.await("check_charge");
        assertTrue(text, text.startsWith("onSuccess(200, check_charge, ") && text.contains("\"amount\":\"600\""));
    }

    @Test
    public void loginInitAnswers() {
        manager.loginInit(game, "u1", answer);
        String text = answer.await("login_init");
        assertTrue(text, text.startsWith("onSuccess(200, login_init, ") && text.contains("\"userId\":\"u1\""));
    }

    @Test
    public void recordMarkChangesOnlyAfterASuccessfulRecord() throws Exception {
        // The test starts from a known mark so it can tell whether recordOnlineTime replaced it.
        manager.recordMark = "1";
        // Both hosts point at the closed host, so this record cannot reach any server. It must
        // fail with -1 and leave recordMark at "1".
        LoginConfig.primaryHost = LoginConfig.backupHost = Example.closedHost();
        manager.recordOnlineTime(game, "u1", answer);
        assertTrue(answer.await("record_online_time, no server").startsWith("onFail(-1, "));
        assertEquals("1", manager.recordMark);

        // Starting the game again is relied on to restore hosts that answer. The second record is
        // expected to send recordMark 1, and after its success the mark must differ from "1".
        Example.startGame();
        manager.recordOnlineTime(game, "u1", answer = new Answer());
        String text = answer.await("record_online_time");
        assertTrue(text, text.startsWith("onSuccess(200, record_online_time, ") && text.contains("\"recordMark\":\"1\""));
        assertNotEquals("1", manager.recordMark);
    }
}
