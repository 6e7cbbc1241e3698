/*
 * Builds the query string eagerly as params are added, encoding each name and value as UTF-8 form
 * text.
 */
package com.welvaren.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Request params, kept in the order they are added.
 */
public class RequestParams {
    private final StringBuilder query = new StringBuilder();

    /**
     * A repeated name is appended again, not replaced.
     */
    public void addQueryStringParameter(String name, String value) {
        try {
            if (query.length() > 0) {
                query.append('&');
            }
            // A null value is sent as an empty one, and "a b" is encoded as "a+b".
            query.append(URLEncoder.encode(name, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * The params as a URL-encoded query string, e.g. "a=1&b=2".
     */
    public String toQueryString() {
        return query.toString();
    }
}
