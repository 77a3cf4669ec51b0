/*
 * Single yes-or-no query asking whether something is currently available.
 */
package app.download.api.callback;

public interface AvailabilityCheck {
    boolean isAvailable();
}
