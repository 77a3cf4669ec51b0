/*
 * Persists ItemEntry records (id, value, time) in the il table, keeping one row per id by checking
 * for the id before each write. A lazily created shared instance wraps a DatabaseHelper: saveEntry
 * uses exists to choose between update and insert, loadAll reads every row into a map keyed by id,
 * and deleteEntry removes rows by id. Writes and full loads are synchronized on the instance, so
 * the check-then-write in saveEntry is not interleaved with another save on the same store.
 */
package sdk.core.db;

import android.content.ContentValues;
import android.database.Cursor;

import sdk.core.ItemEntry;

import java.util.HashMap;
import java.util.Map;

public class ItemStore extends BaseDao<ItemEntry>

{

    private static final String ownerName = "finally";

    private static ItemStore instance;

    /**
     * There is no primary key or unique constraint, so the table itself allows repeated ids.
     */
    public static final class ItemSchema {
        static final String TABLE_NAME = "il";
        static final String COLUMN_ID = "id";
        static final String COLUMN_VALUE = "value";
        static final String COLUMN_TIME = "time";
        static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + COLUMN_ID + " TEXT " + "," +
                 COLUMN_VALUE + " TEXT " + "," + COLUMN_TIME + " INTEGER)";
    }

    public final synchronized long deleteEntry(ItemEntry entry) {

        // getWritableDb yields null when the helper fails to open the database; -1 then signals
        // failure.
        if ((getWritableDb() == null) || (entry == null)) {
            return -1;
        }
        // Returns the number of rows removed, so 0 when no row has that id.
        return getWritableDb().delete(ItemSchema.TABLE_NAME, ItemSchema.COLUMN_ID + "= ?", new String[]{entry.id});
    }

    /**
     * The first caller's helper is kept and later helpers are ignored; AllItemsStore holds its own
     * separate instance.
     */
    public static ItemStore getInstance(DatabaseHelper helper) {
        if (instance == null) {
            instance = new ItemStore(helper);
        }
        return instance;
    }

    ItemStore(DatabaseHelper helper) {
        super(helper);
    }

    @Override
    protected final boolean exists(String id) {
        Cursor c = null;
        try {
            c = getReadableDb().query(ItemSchema.TABLE_NAME, new String[]{ItemSchema.COLUMN_ID},
                    ItemSchema.COLUMN_ID + " = ? ", new String[]{id}, null, null, null);

            if (c != null && c.getCount() > 0) {
                return true;
            } else {
                return false;
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    public synchronized long saveEntry(ItemEntry item) {
        if (getWritableDb() == null || item == null) {
            return -1;
        }

        try {
            ContentValues cv = new ContentValues();
            cv.put(ItemSchema.COLUMN_ID, item.id);
            cv.put(ItemSchema.COLUMN_VALUE, item.value);
            cv.put(ItemSchema.COLUMN_TIME, item.time);
            // Return values differ by branch: update gives the number of rows changed (for example
            // 1 for an existing id), insert gives the new row id, and failure on either path
            // becomes -1.
            if (exists(item.id)) {
                return getWritableDb().update(ItemSchema.TABLE_NAME, cv, ItemSchema.COLUMN_ID + " = ? "
                        , new String[]{item.id});
            } else {
                return getWritableDb().insert(ItemSchema.TABLE_NAME, null, cv);
            }
        } catch (Exception e) {

            return -1;
        }
    }

    public final synchronized Map<String, ItemEntry> loadAll() {
        Cursor cursor = null;
        Map<String, ItemEntry> maps = null;
        try {
            cursor = getReadableDb().query(ItemSchema.TABLE_NAME, null, null, null, null, null, null);
            // An empty table yields null rather than an empty map, as does any error while
            // reading.
            if (cursor != null && cursor.getCount() > 0) {
                maps = new HashMap<String, ItemEntry>();
                while (cursor.moveToNext()) {

                    ItemEntry entry = new ItemEntry();
                    entry.id = cursor.getString(cursor.getColumnIndex(ItemSchema.COLUMN_ID));
                    entry.value = cursor.getString(cursor.getColumnIndex(ItemSchema.COLUMN_VALUE));
                    entry.time = cursor.getLong(cursor.getColumnIndex(ItemSchema.COLUMN_TIME));
                    // If two rows share an id, the row read later replaces the earlier one.
                    maps.put(entry.id, entry);
                }
            }
        } catch (Throwable e) {
            maps = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return maps;
    }

    @Override
    public final long delete(ItemEntry entry)
    {
        return deleteEntry(entry);
    }

    @Override
    public long save(ItemEntry entry) {
        return saveEntry(entry);
    }

}
