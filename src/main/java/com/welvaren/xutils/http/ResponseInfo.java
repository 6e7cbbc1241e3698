/*
 * Filled by HttpRequest, only for 2xx answers, before onSuccess receives it.
 */
package com.welvaren.xutils.http;

/**
 * A response: result is the body text, statusCode the HTTP status.
 */
public class ResponseInfo {
    public String result;
    public int statusCode;
}
