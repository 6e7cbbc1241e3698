/*
 * Bridges the config load started in DYLoginAPI.init to DYLoginAPI.initSdk: when the load reports
 * what == 0, the "cfgJson" string is handed on with the stored context. Any other code is only
 * logged, which leaves the Douyin API unset.
 */
package com.welvaren.sdk.base.login.third.dy;

import android.content.Context;

import com.welvaren.sdk.b.CallbackWrapper;
import com.welvaren.sdk.b.ConfigResult;
import com.welvaren.sdk.base.e.AuthTokenStore;

class DYInitCallback implements CallbackWrapper.Callback {

    final Context context;
    final DYLoginAPI owner;

    DYInitCallback(DYLoginAPI owner,Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onCallback(int what, String msg, ConfigResult value) {
        AuthTokenStore.log("==fncallback==" + what);
        if (what == 0) {
            String dyConfig = value.getString("cfgJson");
            AuthTokenStore.log("==cfgJson==dy:" + dyConfig);
            owner.initSdk(context, dyConfig);
        }
    }
}
