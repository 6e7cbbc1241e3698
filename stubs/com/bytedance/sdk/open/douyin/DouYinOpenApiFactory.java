// Stand-in for the Douyin Open SDK (not served by any registry): only what DYLoginAPI and
// DYApiEventHandler call.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    private static DouYinOpenSDKConfig config;

    public static void initConfig(DouYinOpenSDKConfig value) {
        config = value;
    }

    /** Fails, as the SDK does, when initConfig has not run. */
    public static DouYinOpenApi create(Activity activity) {
        if (config == null) {
            throw new IllegalStateException("DouYinOpenApiFactory.initConfig first");
        }
        return new DouYinOpenApi(activity, config.clientKey);
    }
}
