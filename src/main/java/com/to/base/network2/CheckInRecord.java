package com.to.base.network2;

/**
 * The user's check-in state as the withdraw page shows it, taken from the asset info.
 */
public class CheckInRecord {
    /**
     * 1 when the user has checked in today.
     */
    private int todayState;
    /**
     * Consecutive check-in days, the count the check-in withdraw tiers require.
     */
    private int checkInDays;

    public CheckInRecord(int todayState, int checkInDays) {
        this.todayState = todayState;
        this.checkInDays = checkInDays;
    }

    public static CheckInRecord fromAssetInfo(UserAssetInfo assetInfo) {
        if (assetInfo == null) {
            return null;
        }
        return new CheckInRecord(assetInfo.getTodayCheckin(), assetInfo.getContinuousCheckinDays());
    }

    public int getTodayState() {
        return todayState;
    }

    public int getCheckInDays() {
        return checkInDays;
    }
}
