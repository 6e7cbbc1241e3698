/*
 * Process-wide holder of the app credentials that every request signs with and sends as "appId".
 */
package com.welvaren.sdk.base.b;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.welvaren.xutils.http.RequestParams;

/**
 * The game's app id and secret, read once from the application's meta-data "welvaren_app_id" and
 * "welvaren_app_secret". Both stay "" when missing.
 */
public class RequestHelper {
    private static RequestHelper instance;

    public String appId = "";
    public String appSecret = "";

    /**
     * Runs only once; later getInstance calls ignore their Context, so the meta-data must be in
     * place before the first request.
     */
    private RequestHelper(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                appId = text(meta, "welvaren_app_id");
                appSecret = text(meta, "welvaren_app_secret");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The package looked up is the app's own, so this is not expected; both fields then
            // keep their initial "".
            e.printStackTrace();
        }
    }

    /**
     * A meta-data value as text; a number in the manifest arrives as an Integer.
     */
    private static String text(Bundle meta, String key) {
        Object value = meta.get(key);
        return value == null ? "" : value.toString();
    }

    public static synchronized RequestHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RequestHelper(context);
        }
        return instance;
    }

    /**
     * Adds the params every request carries: the app id.
     */
    public void addCommonParams(RequestParams params) {
        // Callers invoke this after adding their own params, so appId comes last in the query.
        params.addQueryStringParameter("appId", appId);
    }
}
