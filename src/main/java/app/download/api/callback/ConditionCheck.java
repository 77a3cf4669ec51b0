/*
 * Readiness probe: isReady returns true when the condition holds.
 */
package app.download.api.callback;

public interface ConditionCheck {
    boolean isReady();
}
