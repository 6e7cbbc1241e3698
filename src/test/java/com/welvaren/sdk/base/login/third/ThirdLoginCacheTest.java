/*
 * Checks the per-user caches that ThirdLoginManager keeps for Wx, Dy and Tap nicknames and
 * last-login times. The user helper builds a UserInfo whose userId and loginUserId are equal and
 * whose nickName is a fixed default, so a cached third-party nick can be told apart from that
 * default. The first test writes nicks and reads them back through the getters and the
 * is...LoginEnabled checks. The second writes login times between two clock readings and expects
 * each stored value to fall between them.
 */
package com.welvaren.sdk.base.login.third;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvaren.example.Example;
import com.welvaren.example.GameActivity;
import com.welvaren.sdk.base.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginCacheTest {

    private static UserInfo user(String userId, String thirdNick) {
        UserInfo ui = new UserInfo();
        ui.userId = userId;
        ui.loginUserId = userId;
        ui.nickName = "默认昵称";
        ui.thirdNick = thirdNick;
        return ui;
    }

    @Test
    public void nicksAreCachedPerUserAndEnableTheirLogin() throws Exception {
        Example.startGame();
        ThirdLoginManager manager = ThirdLoginManager.getInstance();
        manager.updateWxNick(user("u1", "微信昵称"));
        manager.updateDyNick(user("u1", "抖音昵称"));
        // An empty Wx nick for u1 is written after the real one, and the assertion below still
        // expects the earlier value. An empty nick must therefore not overwrite a cached one.
        manager.updateWxNick(user("u1", ""));
        manager.updateTapNick(user("u2", "Tap昵称"));

        assertEquals("微信昵称", manager.getNick("u1"));
        assertEquals("抖音昵称", manager.getDyNick("u1"));
        // u2 has only a Tap nick, yet getNick is expected to return it while getWxNick gives "".
        assertEquals("Tap昵称", manager.getNick("u2"));
        assertEquals("", manager.getWxNick("u2"));
        // getNickOrDefault is expected to look up the cache by user id when thirdNick is null. u3
        // has nothing cached, so its nickName is returned.
        assertEquals("Tap昵称", manager.getNickOrDefault(user("u2", null)));
        assertEquals("默认昵称", manager.getNickOrDefault(user("u3", null)));

        // A login kind is expected to be enabled only where a nick of that kind is cached for the
        // user, and a null user gives false.
        assertTrue(manager.isWxLoginEnabled(user("u1", null)));
        assertTrue(manager.isDyLoginEnabled(user("u1", null)));
        assertFalse(manager.isTapLoginEnabled(user("u1", null)));
        assertTrue(manager.isTapLoginEnabled(user("u2", null)));
        assertFalse(manager.isDyLoginEnabled(user("u2", null)));
        assertFalse(manager.isWxLoginEnabled(null));
    }

    @Test
    public void loginTimesAreKeptPerUserAndKind() throws Exception {
        GameActivity game = Example.startGame();
        long before = System.currentTimeMillis();
        ThirdLoginManager.setWxLastLoginTime(game, "u1");
        ThirdLoginManager.setDyLastLoginTime(game, "u1");
        ThirdLoginManager.setTapLastLoginTime(game, "u2");
        // An empty user id is written on purpose; reading it back below is expected to give "0",
        // the same as a user with no time of that kind.
        ThirdLoginManager.setTapLastLoginTime(game, "");
        long after = System.currentTimeMillis();

        for (String time : new String[]{ThirdLoginManager.getWxLastLoginTime(game, "u1"),
                ThirdLoginManager.getDyLastLoginTime(game, "u1"), ThirdLoginManager.getTapLastLoginTime(game, "u2")}) {
            // Each stored time is a millisecond string that must lie between before and after,
            // inclusive.
            assertTrue(time, Long.parseLong(time) >= before && Long.parseLong(time) <= after);
        }
        assertEquals("0", ThirdLoginManager.getTapLastLoginTime(game, "u1"));
        assertEquals("0", ThirdLoginManager.getWxLastLoginTime(game, "u2"));
        assertEquals("0", ThirdLoginManager.getTapLastLoginTime(game, ""));
    }
}
