package com.welvaren.xutils.http;

/**
 * A response: result is the body text, statusCode the HTTP status.
 */
public class ResponseInfo {
    public Object result;
    public int statusCode;
}
