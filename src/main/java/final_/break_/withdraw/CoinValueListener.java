/*
 * Callback receiving a coin value as a float, or a plain text message instead.
 */
package final_.break_.withdraw;

public interface CoinValueListener {
    void onCoins(float coins);
    void onMessage(String message);
}
