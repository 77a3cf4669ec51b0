/*
 * Immutable pairing of an integer code with a value of any type, read through getters.
 */
package com.lanlevio.cleaner.model.chat;

public class CodedValue<T> {

    private int code;
    private T value;

    public CodedValue(int code, T value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public T getValue() {
        return value;
    }

}
