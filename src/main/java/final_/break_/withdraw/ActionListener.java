/*
 * Callback for an action that either completes without a value or fails with a message.
 */
package final_.break_.withdraw;

public interface ActionListener {
    void onComplete();
    void onError(String msg);
}
