/*
 * HttpRequest passes name() to setRequestMethod, so every constant must be a real HTTP verb.
 */
package com.welvaren.xutils.http.b;

/**
 * The HTTP methods.
 */
public enum HttpMethod {
    GET
}
