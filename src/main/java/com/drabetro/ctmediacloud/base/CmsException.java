package com.drabetro.ctmediacloud.base;

/**
 * A server answer that reports a failure. The message is the answer's JSON body (read back by
 * CmsSubscriber for its code); the wrapped throwable carries the server's error text.
 */
public class CmsException extends RuntimeException {

    private final int code;
    private final String error;

    public CmsException(String body, int code, String error) {
        super(body);
        this.code = code;
        this.error = error;
    }

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public Throwable getThrowable() {
        return new Throwable(error);
    }
}
