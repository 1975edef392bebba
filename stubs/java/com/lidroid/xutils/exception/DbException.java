// Stand-in for xUtils 2 (com.lidroid.xutils.exception.DbException), written for this project's calls.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(String message, Throwable cause) {
        super(message, cause);
    }
}
