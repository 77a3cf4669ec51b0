/*
 * Abstract withdraw task callback for success with balance and coins, failure or cancel; onReset
 * is an optional no-op.
 */
package final_.break_.withdraw;

public abstract class TaskCallback {
    public abstract void onWithdraw(float balance, int coins);

    public abstract void onFail(String reason);

    public abstract void onCancel();

    public void onReset() {
    }
}
