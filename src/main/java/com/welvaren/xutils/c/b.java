package com.welvaren.xutils.c;

/**
 * The exception of a failed request; a() is its HTTP status, or -1 when no answer came.
 */
public class b extends Exception {
    private final int code;

    public b(int code) {
        this.code = code;
    }

    public int a() {
        return code;
    }
}
