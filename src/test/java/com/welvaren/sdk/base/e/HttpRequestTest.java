/*
 * Checks how HttpRequest falls back from a primary URL to a backup URL, using Robolectric. The
 * send helper issues a GET through request with a callback that stores either the ResponseInfo or
 * the HttpException's code, then blocks in Example.await until answered is set. The tests
 * therefore read response or failCode only after a reply has arrived. Both fields are shared by
 * the two callbacks and are overwritten by every send.
 */
package com.welvaren.sdk.base.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvaren.example.Example;
import com.welvaren.example.GameActivity;
import com.welvaren.sdk.SignUtil;
import com.welvaren.sdk.base.b.RequestHelper;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.login.LoginConfig;
import com.welvaren.xutils.c.HttpException;
import com.welvaren.xutils.http.b.HttpMethod;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private ResponseInfo response;
    private int failCode;
    private boolean answered;

    private void send(GameActivity game, String url, String backUrl, RequestParams params) {
        // Cleared before each request so that a second send in the same test waits for its own
        // reply and does not return on the previous one.
        answered = false;
        new HttpRequest().request(game, url, backUrl, HttpMethod.GET, params, new BaseHttpCallback() {
            @Override
            public void onSuccess(ResponseInfo value) {
                response = value;
                answered = true;
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                failCode = error.getCode();
                answered = true;
            }
        });
        Example.await(() -> answered);
    }

    @Test
    public void backupHostAnswersWhenPrimaryGivesNone() throws Exception {
        GameActivity game = Example.startGame();
        RequestHelper helper = RequestHelper.getInstance(game);
        RequestParams params = new RequestParams();
        // The sign query parameter is computed over appId followed by appSecret, and the common
        // parameters are added after it.
        params.addQueryStringParameter("sign", SignUtil.sign(helper.appId + helper.appSecret));
        helper.addCommonParams(params);

        // The primary URL is the closed host, so the 200 status and the code 300 in the body are
        // expected to come from the backup URL.
        send(game, Example.closedHost() + "api2/sdk/config", LoginConfig.backupHost + "api2/sdk/config", params);
        assertEquals(200, response.statusCode);
        assertTrue(response.result, response.result.contains("\"code\":300"));
    }

    @Test
    public void failureCarriesTheLastStatusOrMinusOne() throws Exception {
        GameActivity game = Example.startGame();
        String unsigned = LoginConfig.backupHost + "api2/sdk/config";

        // An unsigned config request that reaches the backup is expected to fail with status 400,
        // which becomes the failure's code. When both URLs are the closed host, no status is ever
        // received and the code is -1.
        send(game, Example.closedHost(), unsigned, new RequestParams());
        assertEquals(400, failCode);
        send(game, Example.closedHost(), Example.closedHost(), new RequestParams());
        assertEquals(-1, failCode);
    }
}
