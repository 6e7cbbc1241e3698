/*
 * Read-only view of the config's "result" object.
 */
package com.welvaren.sdk.b;

import org.json.JSONObject;

/**
 * The game's config as the login server sent it.
 */
public class ConfigResult {
    private final JSONObject values;

    ConfigResult(JSONObject values) {
        this.values = values;
    }

    /**
     * The value as text, or "" when the key is absent.
     */
    public String getString(String key) {
        // optString turns other JSON values into text, so a number 1 comes back as "1".
        return values.optString(key, "");
    }
}
