/*
 * Robolectric test that drives the module end to end against a LoginServer on a local port.
 * startGame rewires LoginConfig's hosts and the app meta-data, then builds the game Activity.
 * Requests run on HttpRequest's background threads and answer through the main looper, so every
 * step pairs a call with Answer.await, which idles the main looper until an answer lands. run()
 * walks the failure cases first, then each login kind, the nickname and login-time caches, and the
 * real-name calls.
 */
package com.welvaren.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.lanvelor.common.realname.IRealResultCallback;
import com.taptap.sdk.core.TapTapSdk;
import com.welvaren.sdk.b.CallbackWrapper;
import com.welvaren.sdk.b.ConfigManager;
import com.welvaren.sdk.b.ConfigResult;
import com.welvaren.sdk.base.login.FeatureSwitch;
import com.welvaren.sdk.base.login.LoginConfig;
import com.welvaren.sdk.base.login.realname.RealNameManager;
import com.welvaren.sdk.base.login.third.ThirdLoginListener;
import com.welvaren.sdk.base.login.third.ThirdLoginManager;
import com.welvaren.sdk.base.model.UserInfo;
import com.welvaren.stub.LoginServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * An example game under Robolectric: starts the login-server stand-in, points the module at it and
 * starts the game's Activity. run() goes through each login and real-name job and prints its answers:
 * mvn -B -ntp -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Static, so one LoginServer is started once and reused by every startGame call.
     */
    static LoginServer server;
    public static ActivityController<GameActivity> game;

    /**
     * Starts the game with both hosts at the stand-in, and waits until the config has loaded.
     */
    public static GameActivity startGame() throws IOException {
        GameActivity activity = startGame(null);
        // getValue returns "" until a load succeeds, so a config without cfgJson would make this
        // time out after 20 seconds.
        await(() -> !ConfigManager.getInstance().getValue("cfgJson").isEmpty());
        return activity;
    }

    /**
     * Starts the stand-in once, points both hosts at host (at the stand-in when null), gives the
     * application its meta-data and starts the game.
     */
    static GameActivity startGame(String host) throws IOException {
        if (server == null) {
            server = new LoginServer();
        }
        LoginConfig.primaryHost = host != null ? host : server.url();
        // Both hosts are equal, so HttpRequest's retry goes to the same place; run later closes
        // only the primary.
        LoginConfig.backupHost = LoginConfig.primaryHost;
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("welvaren_app_id", server.data.getProperty("appId"));
        meta.putString("welvaren_app_secret", server.data.getProperty("appSecret"));
        // RequestHelper reads meta-data only on its first getInstance, so this must be set before
        // the first request; later bundles are ignored.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        // setup() drives create, start and resume, so the Activity is live before this returns.
        game = Robolectric.buildActivity(GameActivity.class).setup();
        return game.get();
    }

    /**
     * Plays the game's DouYinEntryActivity: hands Douyin's answer on to the game, marked as a
     * Douyin login's.
     */
    public static void replyFromDouyin() {
        // Consumes the oldest Intent the Activity has started and redelivers it through
        // onNewIntent with the extra added.
        Intent reply = shadowOf(game.get()).getNextStartedActivity();
        game.newIntent(reply.putExtra("welvaren_login_from", "dy"));
    }

    /**
     * Plays the player: confirms the latest dialog, and returns its message, whether it closed, and
     * what the clipboard then holds.
     */
    public static String confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Read before the click, since the click may close the dialog.
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ClipData clip = game.get().getSystemService(ClipboardManager.class).getPrimaryClip();
        // An empty clipboard prints as nothing after "clipboard: ".
        return message + (dialog.isShowing() ? ", open" : ", closed") + ", clipboard: " + (clip == null ? "" : clip.getItemAt(0).getText());
    }

    /**
     * A base URL where nothing listens.
     */
    public static String closedHost() throws IOException {
        // Binding port 0 picks a free port; closing the socket leaves it unused, so connections
        // are refused and HttpRequest reports -1.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /**
     * Runs the main looper until done holds, for 20 seconds at most.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        // Polls rather than blocks, since answers only arrive when this thread idles the main
        // looper.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            // Runs the callbacks that HttpRequest posted from its worker threads.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeps briefly so the worker threads get time between polls.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Keeps the last answer of a login, as a game's listener or callback would show it.
     */
    public static class Answer implements ThirdLoginListener, CallbackWrapper.Callback, IRealResultCallback {
        /**
         * Null until the first answer; a fresh Answer per step keeps an old answer from ending the
         * next wait.
         */
        public String text;

        @Override
        public void onResult(boolean isError, String msg) {
            text = "onResult(" + isError + ", " + msg + ")";
        }

        @Override
        public void onLoginResult(boolean isError, String msg) {
            text = "onLoginResult(" + isError + ", " + msg + ")";
        }

        @Override
        public void onLoginResult(int code, String result) {
            text = "onLoginResult(" + code + ", " + result + ")";
        }

        @Override
        public void onCallback(int what, String msg, ConfigResult value) {
            text = "onCallback(" + what + ", " + msg + ")";
        }

        @Override
        public void onSuccess(int code, String msg, String type, String data) {
            text = "onSuccess(" + code + ", " + type + ", " + data + ")";
        }

        @Override
        public void onFail(int code, String msg) {
            text = "onFail(" + code + ", " + msg + ")";
        }

        /**
         * Waits for the answer and prints it after the step's name.
         */
        public String await(String step) {
            // Written as Example.await because this method's own name hides the outer one.
            Example.await(() -> text != null);
            System.out.println(step + " -> " + text);
            return text;
        }
    }

    @Test
    public void run() throws IOException {
        ThirdLoginManager manager = ThirdLoginManager.getInstance();
        System.out.println("== mistakes: logins before the config has loaded (login server unreachable)");
        // With nothing listening, both tries of any request fail with -1, and ConfigManager keeps
        // no config, so the later startGame loads it afresh.
        startGame(closedHost());
        Answer answer = new Answer();
        // These calls run while the config is still empty, so every FeatureSwitch reads off.
        manager.initWx(new CallbackWrapper(answer));
        answer.await("initWx");
        manager.loginDy(answer = new Answer());
        answer.await("loginDy");
        manager.loginTap(answer = new Answer());
        answer.await("loginTap");

        System.out.println("== start");
        startGame();
        System.out.println("config cfgJson = " + ConfigManager.getInstance().getValue("cfgJson"));
        // The tap switch is on only when the loaded config holds "tapLogin" as exactly "1".
        System.out.println("isDyLibLoaded = " + manager.isDyLibLoaded() + ", isTapLibLoaded = " + manager.isTapLibLoaded()
                + ", tap switch on = " + FeatureSwitch.isTapLoginOn() + ", TapTap client id = " + TapTapSdk.getClientId());

        System.out.println("== WeChat");
        manager.initWx(new CallbackWrapper(answer = new Answer()));
        answer.await("initWx");
        manager.authorizeWx(answer = new Answer());
        answer.await("authorizeWx (WeChat is not installed here)");
        // Passes a made-up code as if WeChat had returned one, together with the state that
        // authorize sends.
        manager.loginWx("wx-code-2026", "to wx login", "game-token", "player-1", new CallbackWrapper(answer = new Answer()));
        answer.await("loginWx(wx-code-2026)");

        System.out.println("== Douyin");
        manager.loginDy(answer = new Answer());
        replyFromDouyin();
        answer.await("loginDy");

        System.out.println("== TapTap, primary host closed");
        // Only the primary moves; the backup still points at the LoginServer, so requests fail
        // once with -1 and succeed on the retry.
        LoginConfig.primaryHost = closedHost();
        manager.loginTap(answer = new Answer());
        answer.await("loginTap");

        System.out.println("== nickname cache and login times");
        // Each row holds a user id, a third-party nickname, and the login kind that stores it.
        String[][] users = {{"10001", "微信玩家", "wx"}, {"10002", "Tap玩家", "tap"}};
        for (String[] row : users) {
            UserInfo ui = new UserInfo();
            ui.userId = row[0];
            ui.loginUserId = row[0];
            ui.nickName = "游客" + row[0];
            ui.thirdNick = row[1];
            // row[2] selects the WeChat or the TapTap nickname update and login-time setter.
            if (row[2].equals("wx")) {
                manager.updateWxNick(ui);
                ThirdLoginManager.setWxLastLoginTime(game.get(), ui.userId);
            } else {
                manager.updateTapNick(ui);
                ThirdLoginManager.setTapLastLoginTime(game.get(), ui.userId);
            }
            System.out.println("user " + ui.userId + ": getNick = " + manager.getNick(ui.userId)
                    + ", wx/dy/tap login enabled = " + manager.isWxLoginEnabled(ui) + "/" + manager.isDyLoginEnabled(ui)
                    + "/" + manager.isTapLoginEnabled(ui) + ", wx/dy/tap last login = "
                    + ThirdLoginManager.getWxLastLoginTime(game.get(), ui.userId) + "/"
                    + ThirdLoginManager.getDyLastLoginTime(game.get(), ui.userId) + "/"
                    + ThirdLoginManager.getTapLastLoginTime(game.get(), ui.userId));
        }
        // No userId or thirdNick is set, so both stay null.
        UserInfo guest = new UserInfo();
        guest.loginUserId = "10003";
        guest.nickName = "游客10003";
        System.out.println("user 10003: getNickOrDefault = " + manager.getNickOrDefault(guest));

        System.out.println("== real name, user 10001");
        RealNameManager realName = RealNameManager.getInstance();
        // Runs first, so any token it saves is attached by RealNameManager.params to every later
        // real-name call.
        realName.authenticationExamine(game.get(), "10001", answer = new Answer());
        answer.await("authentication_examine");
        realName.authentication(game.get(), "10001", "张三", "110101200001011234", answer = new Answer());
        answer.await("authentication");
        // The amount travels as text, exactly "600" as given.
        realName.checkCharge(game.get(), "10001", "600", answer = new Answer());
        answer.await("check_charge");
        realName.loginInit(game.get(), "10001", answer = new Answer());
        answer.await("login_init");
        // Sends recordMark as it stands when this request is built.
        realName.recordOnlineTime(game.get(), "10001", answer = new Answer());
        answer.await("record_online_time");
        // The empty name is still sent, as "realName=", so the server's reply decides the outcome.
        realName.authentication(game.get(), "10001", "", "110101200001011234", answer = new Answer());
        answer.await("mistake: authentication with an empty real name");
    }
}
