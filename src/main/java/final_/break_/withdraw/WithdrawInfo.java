/*
 * Read-only view of the cash withdrawable now and the cash and coins needed for the next
 * withdrawal.
 */
package final_.break_.withdraw;

/**
 * 提现信息
 */
public class WithdrawInfo {
    /**
     * These fields are package-private with no setters, so only classes in this package can fill
     * them; a fresh instance reports zeros.
     */
    float curWithdrawCash;
    float nextWithdrawCash;
    int nextWithdrawNeedCoins;

    /**
     * 下一次提现需要的收益
     */
    public float getNextWithdrawCash() {
        return nextWithdrawCash;
    }

    /**
     * 当前可提现现金数量
     */
    public float getCurWithdrawCash() {
        return curWithdrawCash;
    }

    /**
     * 下一次提现需要的金额（单位转换为金币）
     */
    public int getNextWithdrawNeedCoins() {
        return nextWithdrawNeedCoins;
    }

    @Override
    public String toString() {
        return "ToWithdrawInfo{" +
                "curWithdrawCash=" + curWithdrawCash +
                ", nextWithdrawCash=" + nextWithdrawCash +
                ", nextWithdrawNeedCoins=" + nextWithdrawNeedCoins +
                '}';
    }
}
