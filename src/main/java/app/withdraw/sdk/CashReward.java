package app.withdraw.sdk;

import app.withdraw.callback.WithdrawObserver;

/**
 * Holds the observer of the cash reward in progress; the card dialog drops it once the reward is
 * settled and no ad is still showing.
 */
public class CashReward {
    public static WithdrawObserver cashRewardCallback;
}
