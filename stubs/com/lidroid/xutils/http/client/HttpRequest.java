package com.lidroid.xutils.http.client;

/**
 * Part of the small working replacement for xUtils 2, which no registry here serves.
 */
public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
