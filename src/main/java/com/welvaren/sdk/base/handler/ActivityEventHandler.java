/*
 * Contract by which the game Activity forwards its creation, new-intent and activity-result events
 * to a login flow, which reports whether it consumed each one.
 */
package com.welvaren.sdk.base.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Takes the game Activity's events that a login flow may answer; each returns true when handled.
 */
public interface ActivityEventHandler {

    boolean doOnCreate(Context activity, Intent data, Bundle savedInstanceState);

    boolean doOnNewIntent(Intent data);

    boolean doOnActivityResult(int requestCode, int resultCode, Intent data);

    boolean hasHandle();
}
