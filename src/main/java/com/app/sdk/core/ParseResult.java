package com.app.sdk.core;

/**
 * What a rule gave for a label: the value found and the address of the rule it came from
 * (null when the parser had no rule entry).
 */
public class ParseResult {
    public final String value;
    public final String url;

    public ParseResult(String value, String url) {
        this.value = value;
        this.url = url;
    }
}
