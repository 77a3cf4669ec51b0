/*
 * BaseException that stores a path string, built through BaseException's no-argument constructor.
 */
package com.ss.android.socialbase.downloader.exception;

public class FilePathException extends BaseException {

    private String path;

    public FilePathException(String path) {
        super();
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
