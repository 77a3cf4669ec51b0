/*
 * Callback contract for start, stop and state-tagged events with an arbitrary payload.
 */
package sdk.core.listener;

public interface Listener {
    public void onEvent(int state, Object obj);
    public void onStart();
    public void onStop();
}
