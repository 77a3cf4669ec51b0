/*
 * Counts ad shows per placement and per unit, bucketed by calendar day and hour, and checks those
 * counts against caps where -1 turns a cap off. Each method formats the current time into a
 * "yyyyMMdd" day key and a "yyyyMMddHH" hour key, using the default time zone, and passes both to
 * the storage object, so reads and writes within the same hour address the same buckets.
 * recordShow reads a unit's record, restarts or increments each counter, and saves it;
 * isShowCapped and isPlacementCapped read those counts back. A single instance lives in a static
 * field.
 */
package adsdk.core.strategy.limit;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.ImpressionRecord;
import com.anythink.core.common.db.ConfigManager;
import com.anythink.core.common.db.ImpressionStorage;

import adsdk.core.strategy.config.AdRequestConfig;
import app.util.TaskExecutor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public final class ImpressionCounter {
    Context context;
    SimpleDateFormat dayFormat;
    SimpleDateFormat hourFormat;
    ImpressionStorage storage;
    private static ImpressionCounter instance;

    private ImpressionCounter(Context context) {
        storage = ImpressionStorage.create(ConfigManager.getConfig(context));
        this.context = context;
        dayFormat = new SimpleDateFormat("yyyyMMdd");
        hourFormat = new SimpleDateFormat("yyyyMMddHH");
    }

    /**
     * The context from the first call builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static ImpressionCounter getInstance(Context context) {
        if(instance == null) {
            instance = new ImpressionCounter(context);
        }

        return instance;
    }

    public final void cleanOldRecords() {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                // Runs on the executor rather than the caller's thread and passes today's day key
                // as the cutoff for storage.clearBefore.
                ImpressionCounter.this.storage.clearBefore(ImpressionCounter.this.dayFormat.format(new Date(System.currentTimeMillis())));
            }
        });
    }

    public final boolean isShowCapped(final AdRequestConfig adRequestConfig, String placementId) {
        // With both caps at -1 the storage is not read at all.
        if(adRequestConfig.getDayShowCap() == -1 && adRequestConfig.getHourShowCap() == -1) {
            return false;
        }

        long now = System.currentTimeMillis();
        String dayKey = dayFormat.format(new Date(now));
        String hourKey = hourFormat.format(new Date(now));

        ImpressionRecord impressionRecord = storage.getRecord(placementId, dayKey, hourKey);
        // A missing record counts as zero shows, so an unseen placement is never capped.
        int dayCount = impressionRecord != null ? impressionRecord.dayCount : 0;
        int hourCount = impressionRecord != null ? impressionRecord.hourCount : 0;

        // Either cap alone is enough, and reaching the cap counts: with a day cap of 5 and a
        // dayCount of 5, the result is true.
        if( (adRequestConfig.getDayShowCap() != -1 && (dayCount >= adRequestConfig.getDayShowCap())) ||
                (adRequestConfig.getHourShowCap() != -1 && (hourCount >= adRequestConfig.getHourShowCap()))) {
            return true;
        }
        return false;
    }

    public final boolean isPlacementCapped(final String placementId, AdRequestConfig.AdSpec spec) {
        if(spec.hourCap == -1 && spec.dayCap == -1) {
            return false;
        }

        long now = System.currentTimeMillis();
        String dayKey = dayFormat.format(new Date(now));
        String hourKey = hourFormat.format(new Date(now));

        // Same test as isShowCapped, but per unit, using the hour and day caps from the spec.
        ImpressionRecord.Record record = storage.getRecordByUnit(placementId, spec.unitId ,dayKey, hourKey);
        if(record == null){
            record = new ImpressionRecord.Record();
        }

        if( (spec.hourCap != -1 && (record.hourCount >= spec.hourCap)) ||
                (spec.dayCap != -1 && (record.dayCount >= spec.dayCap))) {
            return true;
        }
        return false;
    }

    public final ImpressionRecord getRecord(String unitGroupId) {
        long now = System.currentTimeMillis();
        String dayKey = this.dayFormat.format(new Date(now));
        String hourKey = this.hourFormat.format(new Date(now));
        return this.storage.getRecord(unitGroupId, dayKey, hourKey);
    }

    public final ImpressionRecord.Record getRecordByUnit(String unitGroupId, String unitId) {
        long now = System.currentTimeMillis();
        String dayKey = dayFormat.format(new Date(now));
        String hourKey = hourFormat.format(new Date(now));
        return storage.getRecordByUnit(unitGroupId, unitId, dayKey, hourKey);
    }

    public final Map<String, ImpressionRecord> getRecords(int adType) {
        long now = System.currentTimeMillis();
        String dayKey = this.dayFormat.format(new Date(now));
        String hourKey = this.hourFormat.format(new Date(now));
        return this.storage.getRecordsByFormat(adType, dayKey, hourKey);
    }

    /**
     * adType must be a decimal integer string, or parseInt throws before anything is saved.
     */
    public final void recordShow(String adType, String placementId, String unitId) {
        long now = System.currentTimeMillis();
        String dayKey = this.dayFormat.format(new Date(now));
        String hourKey = this.hourFormat.format(new Date(now));
        int adTypeInt = Integer.parseInt(adType);

        // getRecordByUnit reads the clock again, so a call made right at an hour boundary can read
        // under a different key than the one written below.
        ImpressionRecord.Record record = getRecordByUnit(placementId, unitId);
        if(record == null) {
            record = new ImpressionRecord.Record();
            // A new record has no day or hour key, so both comparisons below fail and both counts
            // start at 1.
            record.unitId = unitId;
        }

        // counters restart whenever the day or hour key changes
        if (!TextUtils.equals(dayKey, record.dayKey)) {
            record.dayCount = 1;
            record.dayKey = dayKey;
        } else {
            record.dayCount = record.dayCount + 1;
        }
        if (!TextUtils.equals(hourKey, record.hourKey)) {
            record.hourCount = 1;
            record.hourKey = hourKey;
        } else {
            record.hourCount = record.hourCount + 1;
        }
        record.lastTime = now;
        this.storage.saveRecord(adTypeInt, placementId, record);
    }
}
