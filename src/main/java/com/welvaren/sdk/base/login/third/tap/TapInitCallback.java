/*
 * Receives the result of the config load started in TapLoginApi.init. When allowed, it passes the
 * "cfgJson" string to initTapSdk, which does the actual SDK setup.
 */
package com.welvaren.sdk.base.login.third.tap;

import com.welvaren.sdk.b.CallbackWrapper;
import com.welvaren.sdk.b.ConfigResult;
import com.welvaren.sdk.base.e.AuthTokenStore;
import com.welvaren.sdk.base.login.FeatureSwitch;

/**
 * Initializes the SDK only when config loading succeeded (what == 0) and
 * FeatureSwitch.isTapLoginOn() is true. Otherwise the SDK stays uninitialized.
 */
class TapInitCallback implements CallbackWrapper.Callback {

    final TapLoginApi owner;

    TapInitCallback(TapLoginApi owner) {
        this.owner = owner;
    }

    @Override
    public void onCallback(int what, String msg, ConfigResult value) {
        AuthTokenStore.log("==fncallback==" + what);
        if (what == 0) {
            // The config is read and logged before the switch is checked, so it shows in the log
            // even when Tap login is off.
            String tapConfig = value.getString("cfgJson");
            AuthTokenStore.log("==cfgJson==tap:" + tapConfig);
            if (FeatureSwitch.isTapLoginOn()) {
                AuthTokenStore.log("==cfgJson==tap: tap登录开关已开启");
                owner.initTapSdk(tapConfig);
            } else {
                AuthTokenStore.log("==cfgJson==tap: tap登录开关未开启");
            }
        }
    }
}
