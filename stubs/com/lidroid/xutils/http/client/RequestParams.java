package com.lidroid.xutils.http.client;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Part of the small working replacement for xUtils 2, which no registry here serves: the fields of
 * a form, URL-encoded in UTF-8; a field whose value is null is sent by name alone.
 */
public class RequestParams {
    private final StringBuilder body = new StringBuilder();

    public void addBodyParameter(String name, String value) {
        try {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8"));
            if (value != null) {
                body.append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getBody() {
        return body.toString();
    }
}
