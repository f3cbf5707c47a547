package com.lidroid.xutils.http;

/**
 * Part of the small working replacement for xUtils 2, which no registry here serves: the result of
 * an answered request.
 */
public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
