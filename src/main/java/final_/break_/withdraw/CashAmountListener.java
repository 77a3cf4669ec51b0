/*
 * Callback reporting a cash amount as a float, or an error message on failure.
 */
package final_.break_.withdraw;

public interface CashAmountListener {

    void onAmount(float amount);

    void onError(String msg);
}
