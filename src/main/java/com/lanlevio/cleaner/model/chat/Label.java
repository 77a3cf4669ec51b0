/*
 * Pairs an integer code with a label string, set once in the constructor and read through getters.
 */
package com.lanlevio.cleaner.model.chat;

public class Label {

    private String label;
    private int code;

    public Label(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getCode() {
        return code;
    }
}
