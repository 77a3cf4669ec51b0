/*
 * A one-shot fetch timer. Whichever of the scheduled task, cancel or cancelAndReport runs first
 * sets timedOut and fires its own callback, so the later ones do nothing.
 */
package final_.synchronized_.do_.splash;

import java.util.TimerTask;

/**
 * 一次性的超时定时器：超时、取消、带错误取消三者只会回调其中一个。
 */
public abstract class FetchTimeout {
    java.util.Timer timer;
    java.lang.String unitId;
    /**
     * The shared guard. It is set before any callback runs, which keeps the three callbacks
     * mutually exclusive.
     */
    boolean timedOut = false;

    TimerTask timeoutTask = new TimerTask() {
        @Override
        public final void run() {
            if (!timedOut) {
                timedOut = true;
                onTimeout(unitId);
            }
        }
    };

    /**
     * Call this at most once, because java.util.Timer throws IllegalStateException if the same
     * TimerTask is scheduled twice.
     */
    public void schedule(int timeoutMs) {
        if (timer == null) {
            timer = new java.util.Timer();
        }
        timer.schedule(timeoutTask, timeoutMs);
    }

    /**
     * unitId is read only when a callback fires, so setting it after schedule still takes effect.
     */
    public void setUnitId(java.lang.String unitId) {
        this.unitId = unitId;
    }

    /**
     * Timer.cancel discards the pending task. onCancel is still skipped if the task already fired.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        if (!timedOut) {
            timedOut = true;
            onCancel(unitId);
        }
    }

    public void cancelAndReport(app.ad.model.AdError2 error) {
        if (timer != null) {
            timer.cancel();
        }
        if (!timedOut) {
            timedOut = true;
            onCancelWithError(unitId, error);
        }
    }

    // --- Callbacks (implement in subclass) ---

    public abstract void onTimeout(java.lang.String unitId);

    public abstract void onCancel(java.lang.String unitId);

    public abstract void onCancelWithError(java.lang.String unitId, app.ad.model.AdError2 error);
}
