/*
 * Holds one file's name, size and selection flag, all public for direct edits.
 */
package com.lanlevio.cleaner.model.rubbish;

public class RubbishFile {
    public String name;
    public long size;
    public boolean selected;

    public RubbishFile(String name, long size, boolean selected) {
        this.name = name;
        this.size = size;
        this.selected = selected;
    }
}
