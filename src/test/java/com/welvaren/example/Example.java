package com.welvaren.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.welvaren.sdk.b.ConfigManager;
import com.welvaren.sdk.base.login.LoginConfig;
import com.welvaren.stub.LoginServer;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

/**
 * An example game under Robolectric: starts the login-server stand-in, points the module at it and
 * starts the game's Activity.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    static LoginServer server;

    /**
     * Starts the stand-in once, points both hosts at it, gives the application its meta-data and
     * starts the game, waiting until the config has loaded.
     */
    public static GameActivity startGame() throws IOException {
        if (server == null) {
            server = new LoginServer();
        }
        LoginConfig.primaryHost = server.url();
        LoginConfig.backupHost = server.url();
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("welvaren_app_id", server.data.getProperty("appId"));
        meta.putString("welvaren_app_secret", server.data.getProperty("appSecret"));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        await(() -> !ConfigManager.getInstance().getValue("cfgJson").isEmpty());
        return game;
    }

    /**
     * A base URL where nothing listens.
     */
    public static String closedHost() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /**
     * Runs the main looper until done holds, for 20 seconds at most.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
