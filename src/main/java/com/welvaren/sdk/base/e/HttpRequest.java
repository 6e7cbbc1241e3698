/*
 * Runs each request on a new background thread with HttpURLConnection, trying the primary and then
 * the backup URL in turn. It posts the single outcome to the main looper, so callbacks can touch
 * the UI. The query string comes from RequestParams and the base URLs from LoginConfig's hosts.
 */
package com.welvaren.sdk.base.e;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.login.LoginConfig;
import com.welvaren.xutils.c.HttpException;
import com.welvaren.xutils.http.b.HttpMethod;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a request off the main thread, to the backup URL when the first gives no 2xx answer, and
 * answers on the main thread.
 */
public class HttpRequest {

    /**
     * Sends to LoginConfig.primaryHost + servletPath, then LoginConfig.backupHost + servletPath.
     */
    public void request(Context context, String servletPath, HttpMethod method, RequestParams params, BaseHttpCallback callback) {
        request(context, LoginConfig.primaryHost + servletPath, LoginConfig.backupHost + servletPath, method, params, callback);
    }

    /**
     * The callback gets onSuccess with the body and status of the first 2xx answer, or onFailure
     * with the last status (-1 when no answer came) and the error body or message.
     */
    public void request(Context context, final String url, final String backUrl, final HttpMethod method, final RequestParams params, final BaseHttpCallback callback) {
        // Created on the calling thread but bound to the main looper, so answers land on the main
        // thread whoever calls.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String message = "";
                // At most two tries; for example, primary 503 followed by a refused connection to
                // the backup ends with code -1 and the exception text.
                for (String target : new String[]{url, backUrl}) {
                    HttpURLConnection conn = null;
                    try {
                        // The params always travel in the query string, whatever the method.
                        conn = (HttpURLConnection) new URL(target + "?" + params.toQueryString()).openConnection();
                        conn.setRequestMethod(method.name());
                        conn.setConnectTimeout(5000);
                        conn.setReadTimeout(10000);
                        code = conn.getResponseCode();
                        // Any status from 200 to 299 counts as success; 4xx and 5xx move on to the
                        // backup.
                        if (code / 100 == 2) {
                            final ResponseInfo response = new ResponseInfo();
                            response.statusCode = code;
                            // The body is read on this thread before the finally block
                            // disconnects.
                            response.result = read(conn.getInputStream());
                            mainHandler.post(() -> callback.onSuccess(response));
                            // Returning skips the backup try and the failure post; finally still
                            // runs.
                            return;
                        }
                        // getErrorStream can be null, which read turns into "".
                        message = read(conn.getErrorStream());
                    } catch (IOException ex) {
                        code = -1;
                        message = ex.toString();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                    // Reached only for failed tries, and printed only when
                    // AuthTokenStore.enableLog is on.
                    AuthTokenStore.log("request failed: " + target + " " + code + " " + message);
                }
                // Copies are needed because the lambda can only capture effectively final values.
                final int failCode = code;
                final String failMessage = message;
                mainHandler.post(() -> callback.onFailure(new HttpException(failCode), failMessage));
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4 KB chunks until the end of the stream.
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
