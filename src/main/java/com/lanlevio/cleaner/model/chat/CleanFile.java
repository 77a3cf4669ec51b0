/*
 * Captures a file's absolute path, length, modification time and name when constructed, along with
 * a file-or-directory type and selected and cleanable flags. Size and time are read once and not
 * refreshed afterwards.
 */
package com.lanlevio.cleaner.model.chat;

import java.io.File;

public class CleanFile {

    public static final int TYPE_FILE = 0;
    public static final int TYPE_DIRECTORY = 1;
    private String path;
    private long size;
    private boolean selected;
    /**
     * Starts false; ItemGroups.cleanItems sets it to true when it deletes the file and drops it
     * from its list.
     */
    private boolean cleanable;
    private String name;
    private long lastModified;
    private int type = TYPE_FILE;

    public CleanFile(File file) {
        // Type defaults to TYPE_FILE.
        this(TYPE_FILE, file);
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isCleanable() {
        return cleanable;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getLastModified() {
        return lastModified;
    }

    public long getSize() {
        return size;
    }

    public CleanFile(int type, File file) {
        this.type = type;
        path = file.getAbsolutePath();
        // File.length returns 0 for a path that does not exist.
        size = file.length();
        lastModified = file.lastModified();
        name = file.getName();
    }

    public void setCleanable(boolean cleanable) {
        this.cleanable = cleanable;
    }

    public String getName() {
        return name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
