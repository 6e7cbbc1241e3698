// Stand-in for the TapTap SDK (not served by any registry): only what TapLoginApi and
// TapLoginCallback call.
package com.taptap.sdk.core;

import android.content.Context;

public class TapTapSdk {
    private static TapTapSdkOptions options;

    public static void init(Context context, TapTapSdkOptions value) {
        options = value;
    }

    /** The client id given to init, or "" before init. */
    public static String getClientId() {
        return options == null || options.clientId == null ? "" : options.clientId;
    }
}
