/*
 * Carries only the status code from HttpRequest's last try; the exception has no message.
 */
package com.welvaren.xutils.c;

/**
 * The exception of a failed request; getCode() is its HTTP status, or -1 when no answer came.
 */
public class HttpException extends Exception {
    private final int code;

    public HttpException(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
