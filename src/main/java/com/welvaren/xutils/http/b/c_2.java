package com.welvaren.xutils.http.b;

/**
 * Holds the HTTP methods.
 */
public class c_2 {
    public enum a {
        GET
    }
}
