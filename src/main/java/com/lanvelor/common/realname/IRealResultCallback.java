/*
 * Callback through which the game learns how each real-name request ended: onSuccess with the
 * reply, or onFail.
 */
package com.lanvelor.common.realname;

/**
 * The game's answer to a real-name request: type names the call, data is the server's reply.
 */
public interface IRealResultCallback {

    void onSuccess(int code, String msg, String type, String data);

    void onFail(int code, String msg);
}
