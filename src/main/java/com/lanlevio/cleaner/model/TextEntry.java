/*
 * Pairs an integer code with a text label, both public and mutable.
 */
package com.lanlevio.cleaner.model;

public class TextEntry {

    public int code;
    public String label;

    public TextEntry(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
