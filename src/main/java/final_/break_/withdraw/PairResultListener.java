/*
 * Callback with two result forms: a status code with an order string, or an IntPair.
 */
package final_.break_.withdraw;

public interface PairResultListener {

    void onResult(int status, String order);
    void onPair(IntPair result);
}
