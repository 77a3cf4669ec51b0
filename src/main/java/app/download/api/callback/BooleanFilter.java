/*
 * Transforms a boolean: it receives the original value and returns the value to use.
 */
package app.download.api.callback;

public interface BooleanFilter {
    boolean apply(boolean origin);
}
