/*
 * Callback that receives a balance amount as a float, or an error message.
 */
package final_.break_.withdraw;

public interface BalanceListener {
    void onAmount(float amount);
    void onError(String msg);
}
