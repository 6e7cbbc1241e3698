/*
 * Starts the login module from the game's Activity. onCreate calls init on the ThirdLoginManager
 * singleton and only then asks it for the Dy API, handing that API the launch intent and saved
 * state; later intents go to the same API.
 */
package com.welvaren.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welvaren.sdk.base.login.third.ThirdLoginManager;

/**
 * The game's part: starts the module, and hands it the intents that may carry a login's answer.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThirdLoginManager.getInstance().init(this);
        ThirdLoginManager.getInstance().getDyApi().doOnCreate(this, getIntent(), savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // An intent sent to this Activity while it is already running, for instance under
        // singleTop, comes through onNewIntent and not onCreate, so it is forwarded here as well.
        super.onNewIntent(intent);
        ThirdLoginManager.getInstance().getDyApi().doOnNewIntent(intent);
    }
}
