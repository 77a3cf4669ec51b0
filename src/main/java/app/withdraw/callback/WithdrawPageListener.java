/*
 * Lets the caller of showWithdrawPage follow the page: shown, progress, failure.
 */
package app.withdraw.callback;

public interface WithdrawPageListener {
    void onShow();

    void onProgressUpdate(float currentProgress, float maxProgress);

    void onFail(String msg);
}
