// Stand-in for the TapTap SDK (not served by any registry): only what TapLoginApi and
// TapLoginCallback call.
package com.taptap.sdk.login;

public class TapTapAccount {
    private final String name;
    private final AccessToken accessToken;

    TapTapAccount(String name, AccessToken accessToken) {
        this.name = name;
        this.accessToken = accessToken;
    }

    public String getName() {
        return name;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
