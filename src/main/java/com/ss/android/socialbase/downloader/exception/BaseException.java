package com.ss.android.socialbase.downloader.exception;

/**
 * Checked downloader failure carrying a numeric error code. Subclasses add their own details.
 */
public class BaseException extends Exception {

    private int errorCode;

    public BaseException() {
    }

    public BaseException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public BaseException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "BaseException{errorCode=" + errorCode + ", message=" + getMessage() + "}";
    }
}
