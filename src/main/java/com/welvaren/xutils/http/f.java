package com.welvaren.xutils.http;

/**
 * A response: a is the body text, d the HTTP status.
 */
public class f {
    public Object a;
    public int d;
}
