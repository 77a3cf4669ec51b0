/*
 * BaseException with code 1006 whose message and getters report the required and available space
 * passed in.
 */
package com.ss.android.socialbase.downloader.exception;

public class InsufficientSpaceException extends BaseException {

    private final long availableSpace;
    private final long requiredSpace;

    public InsufficientSpaceException(long availableSpace, long requiredSpace) {
        // The constructor takes available first, but the message prints required first, e.g. (100,
        // 500) gives "required space is : 500 but available space is :100".
        super(1006, String.format("space is not enough required space is : %s " +
                "but available space is :%s", String.valueOf(requiredSpace), String.valueOf(availableSpace)));

        this.availableSpace = availableSpace;

        this.requiredSpace = requiredSpace;
    }

    public long getRequiredSpace() {
        return requiredSpace;
    }


    public long getAvailableSpace() {
        return availableSpace;
    }
}
