// Stand-in for the TapTap SDK (not served by any registry): only what TapLoginApi and
// TapLoginCallback call.
// TapTap's sign-in is played here: with the SDK set up, each login signs in a new player at once.
package com.taptap.sdk.login;

import android.app.Activity;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.util.UUID;

public class TapTapLogin {
    private static TapTapAccount current;

    /**
     * Answers at once and never calls onCancel, unlike TapTap's SDK, whose sign-in screen reports
     * a player backing out through it.
     */
    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        if (TapTapSdk.getClientId().isEmpty()) {
            callback.onFail(new TapTapException("TapTapSdk is not initialized"));
            return;
        }
        String kid = UUID.randomUUID().toString().replace("-", "");
        current = new TapTapAccount("Tap玩家" + kid.substring(0, 6), new AccessToken(kid, UUID.randomUUID().toString()));
        callback.onSuccess(current);
    }

    public static TapTapAccount getCurrentTapAccount() {
        return current;
    }
}
