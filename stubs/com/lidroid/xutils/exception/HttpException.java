package com.lidroid.xutils.exception;

/**
 * Part of the small working replacement for xUtils 2, which no registry here serves: a request
 * that got no answer.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
