/*
 * Reads the cached config through ConfigManager.getValue on every call, so a switch always follows
 * the latest successful load.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.b.ConfigManager;

/**
 * The login switches of the game's config: "1" is on; before the config loads all are off.
 */
public class FeatureSwitch {

    public static boolean isWxLoginOn() {
        // Only the exact text "1" counts; "true" or " 1" reads as off.
        return "1".equals(ConfigManager.getInstance().getValue("wxLogin"));
    }

    public static boolean isDyLoginOn() {
        return "1".equals(ConfigManager.getInstance().getValue("dyLogin"));
    }

    public static boolean isTapLoginOn() {
        return "1".equals(ConfigManager.getInstance().getValue("tapLogin"));
    }
}
