/*
 * Callback reporting a whole-number coin count, or an error message on failure.
 */
package final_.break_.withdraw;

public interface CoinCountListener {
    void onCount(int count);
    void onError(String msg);
}
