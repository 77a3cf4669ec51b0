/*
 * BaseException keeping two ints apart: code goes to BaseException, statusCode stays here for
 * getStatusCode.
 */
package com.ss.android.socialbase.downloader.exception;

public class StatusCodeException extends BaseException {

    private final int statusCode;

    public StatusCodeException(int code, int statusCode, String msg) {
        super(code, msg);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
