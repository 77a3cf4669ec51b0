// Stand-in for the TopOn (AnyThink) mediation SDK core store of show counts: one row per ad unit of
// a placement with its day and hour counts and the day ("yyyyMMdd") and hour ("yyyyMMddHH") they
// count in. A count read back under another day or hour key counts as 0. Values go in as SQL
// parameters.
package com.anythink.core.common.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.anythink.core.common.ImpressionRecord;

import java.util.HashMap;
import java.util.Map;

public class ImpressionStorage extends DatabaseAccessor<ImpressionRecord> {
    static final String TABLE = "placement_impression";
    static final String FORMAT = "format";
    static final String PLACEMENT_ID = "placement_id";
    static final String UNIT_ID = "unit_id";
    static final String DAY_KEY = "day_key";
    static final String HOUR_KEY = "hour_key";
    static final String DAY_COUNT = "day_count";
    static final String HOUR_COUNT = "hour_count";
    static final String LAST_TIME = "last_time";
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE + "(" + FORMAT + " INTEGER,"
            + PLACEMENT_ID + " TEXT," + UNIT_ID + " TEXT," + DAY_KEY + " TEXT," + HOUR_KEY + " TEXT,"
            + DAY_COUNT + " INTEGER," + HOUR_COUNT + " INTEGER," + LAST_TIME + " INTEGER)";
    static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE;

    private static ImpressionStorage instance;

    private ImpressionStorage(BaseDatabaseHelper helper) {
        super(helper);
    }

    /** the store over the given database; the first one given is kept */
    public static synchronized ImpressionStorage create(BaseDatabaseHelper helper) {
        if (instance == null) {
            instance = new ImpressionStorage(helper);
        }
        return instance;
    }

    /** removes the rows of days before dayKey */
    public synchronized void clearBefore(String dayKey) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null) {
            return;
        }
        try {
            db.delete(TABLE, DAY_KEY + " < ?", new String[]{dayKey});
        } catch (Exception e) {
        }
    }

    /** the placement's counts (the sum of its units) in the given day and hour, or null when it has no rows */
    public synchronized ImpressionRecord getRecord(String placementId, String dayKey, String hourKey) {
        Map<String, ImpressionRecord> records = query(PLACEMENT_ID + " = ?", new String[]{placementId}, dayKey, hourKey);
        return records.get(placementId);
    }

    /** one unit's counts in the given day and hour, or null when it has no row */
    public synchronized ImpressionRecord.Record getRecordByUnit(String placementId, String unitId, String dayKey, String hourKey) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE, null, PLACEMENT_ID + " = ? AND " + UNIT_ID + " = ?",
                    new String[]{placementId, unitId}, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            ImpressionRecord.Record record = new ImpressionRecord.Record();
            record.unitId = unitId;
            record.dayKey = cursor.getString(cursor.getColumnIndex(DAY_KEY));
            record.hourKey = cursor.getString(cursor.getColumnIndex(HOUR_KEY));
            record.dayCount = TextUtils.equals(dayKey, record.dayKey) ? cursor.getInt(cursor.getColumnIndex(DAY_COUNT)) : 0;
            record.hourCount = TextUtils.equals(hourKey, record.hourKey) ? cursor.getInt(cursor.getColumnIndex(HOUR_COUNT)) : 0;
            record.lastTime = cursor.getLong(cursor.getColumnIndex(LAST_TIME));
            return record;
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** the counts of every placement of a format, by placement id */
    public synchronized Map<String, ImpressionRecord> getRecordsByFormat(int format, String dayKey, String hourKey) {
        return query(FORMAT + " = ?", new String[]{String.valueOf(format)}, dayKey, hourKey);
    }

    /** writes one unit's counts (insert or update) */
    public synchronized void saveRecord(int format, String placementId, ImpressionRecord.Record record) {
        SQLiteDatabase db = getWritableDatabase();
        if (db == null || record == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(FORMAT, format);
        values.put(PLACEMENT_ID, placementId);
        values.put(UNIT_ID, record.unitId);
        values.put(DAY_KEY, record.dayKey);
        values.put(HOUR_KEY, record.hourKey);
        values.put(DAY_COUNT, record.dayCount);
        values.put(HOUR_COUNT, record.hourCount);
        values.put(LAST_TIME, record.lastTime);
        try {
            int updated = db.update(TABLE, values, PLACEMENT_ID + " = ? AND " + UNIT_ID + " = ?",
                    new String[]{placementId, record.unitId});
            if (updated == 0) {
                db.insert(TABLE, null, values);
            }
        } catch (Exception e) {
        }
    }

    private Map<String, ImpressionRecord> query(String selection, String[] args, String dayKey, String hourKey) {
        Map<String, ImpressionRecord> records = new HashMap<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String placementId = cursor.getString(cursor.getColumnIndex(PLACEMENT_ID));
                ImpressionRecord record = records.get(placementId);
                if (record == null) {
                    record = new ImpressionRecord();
                    records.put(placementId, record);
                }
                if (TextUtils.equals(dayKey, cursor.getString(cursor.getColumnIndex(DAY_KEY)))) {
                    record.dayCount += cursor.getInt(cursor.getColumnIndex(DAY_COUNT));
                }
                if (TextUtils.equals(hourKey, cursor.getString(cursor.getColumnIndex(HOUR_KEY)))) {
                    record.hourCount += cursor.getInt(cursor.getColumnIndex(HOUR_COUNT));
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return records;
    }
}
