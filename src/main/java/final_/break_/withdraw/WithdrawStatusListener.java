/*
 * Callback reporting a withdraw status amount as a float, or an error message.
 */
package final_.break_.withdraw;

public interface WithdrawStatusListener {
    void onAmount(float amount);
    void onError(String msg);
}
