/*
 * Callback delivering a WithdrawInfo on success, or an error message.
 */
package final_.break_.withdraw;

public interface WithdrawInfoListener {
    void onWithdrawInfo(WithdrawInfo info);
    void onError(String msg);
}
