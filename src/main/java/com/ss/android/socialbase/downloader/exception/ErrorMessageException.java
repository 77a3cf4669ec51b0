/*
 * A catch of Exception won't catch this checked Throwable; getErrorMessage returns the
 * constructor's message.
 */
package com.ss.android.socialbase.downloader.exception;

public class ErrorMessageException extends Throwable {

    private String message;

    public ErrorMessageException(String message) {
        super(message);
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
