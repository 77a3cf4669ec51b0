/*
 * Receives a claimed reward amount with the new balance, or a failure message.
 */
package app.withdraw.callback;

public interface WithdrawRewardListener {
    /**
     * 领取金额成功
     */
    void onReward(float amount, float balance);

    /**
     * 领取金额失败
     */
    void onRewardError(String msg);
}
