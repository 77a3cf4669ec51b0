/*
 * Generic callback delivering a typed value, or a text message instead.
 */
package final_.break_.withdraw;

public interface ValueCallback<T> {
    void onValue(T data);
    void onMessage(String msg);
}
