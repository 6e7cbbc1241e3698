/*
 * Default handling of HttpRequest outcomes, which only writes a debug line; request code
 * subclasses it and calls super before its own work.
 */
package com.welvaren.sdk.base.login;

import com.welvaren.sdk.base.e.AuthTokenStore;
import com.welvaren.xutils.c.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

/**
 * Base of every request callback. Both answers are logged; subclasses call super first.
 */
public abstract class BaseHttpCallback {

    public void onSuccess(ResponseInfo response) {
        // A null response logs -1 instead of throwing.
        AuthTokenStore.log("http success: " + (response != null ? response.statusCode : -1));
    }

    public void onFailure(HttpException e, String msg) {
        AuthTokenStore.log("http failure: " + e.getCode() + " " + msg);
    }
}
