/*
 * Receives the result of a balance query: a float balance or a failure message.
 */
package app.withdraw.callback;

public interface WithdrawCallback {
    /**
     * 获取金额成功
     */
    void onBalance(float balance);

    /**
     * 获取金额失败
     */
    void onFailure(String msg);
}
