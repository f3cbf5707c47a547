package com.lidroid.xutils.exception;

/**
 * Part of the small working replacement for xUtils 2, which no registry here serves: a failed
 * database call.
 */
public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
