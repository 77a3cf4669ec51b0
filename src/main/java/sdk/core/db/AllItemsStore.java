/*
 * Keeps a second table, il_all, of ItemEntry records with the same id/value/time shape as
 * ItemStore, reusing ItemStore's database access through inheritance. saveEntry and save are
 * redirected here to upsert into il_all, deleteAll empties it, and loadAllAsSet reads it back as a
 * set. Methods not overridden here still act on ItemStore's il table.
 */
package sdk.core.db;

import android.content.ContentValues;
import android.database.Cursor;

import sdk.core.ItemEntry;

import java.util.HashSet;
import java.util.Set;

public class AllItemsStore extends ItemStore {

    private static final String TAG = "synchronized";

    private static AllItemsStore allItemsInstance;

    public static final class AllItemsSchema {
        static final String TABLE_NAME = "il_all";
        static final String COLUMN_ID = "id";
        static final String COLUMN_VALUE = "value";
        static final String COLUMN_TIME = "time";
        static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + COLUMN_ID + " TEXT " + "," +
                COLUMN_VALUE + " TEXT " + "," + COLUMN_TIME + " INTEGER)";
    }

    /**
     * Lazily creates one instance with the first helper supplied; any helper passed on later calls
     * is ignored.
     */
    public static AllItemsStore getAllItemsInstance(DatabaseHelper helper) {
        if (allItemsInstance == null) {
            allItemsInstance = new AllItemsStore(helper);
        }
        return allItemsInstance;
    }

    private AllItemsStore(DatabaseHelper helper) {
        super(helper);
    }

    /**
     * Looks for rows in il_all with this id; saveEntry relies on it to avoid adding a second row
     * per id, since the schema has no unique constraint.
     */
    private boolean existsInAll(String id) {
        Cursor c = null;
        try {
            c = getReadableDb().query(AllItemsSchema.TABLE_NAME, new String[]{AllItemsSchema.COLUMN_ID},
                    AllItemsSchema.COLUMN_ID + " = ? ", new String[]{id}, null, null, null);
            return c != null && c.getCount() > 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    @Override
    public final synchronized long saveEntry(ItemEntry item) {
        if (getWritableDb() == null || item == null) {
            return -1;
        }

        try {
            ContentValues cv = new ContentValues();
            cv.put(AllItemsSchema.COLUMN_ID, item.id);
            cv.put(AllItemsSchema.COLUMN_VALUE, item.value);
            cv.put(AllItemsSchema.COLUMN_TIME, item.time);
            // Example: saving id "a" the first time inserts and returns the new row id; saving "a"
            // again updates and returns 1, the number of rows changed. Any exception, including
            // one thrown by existsInAll, returns -1.
            if (existsInAll(item.id)) {
                return getWritableDb().update(AllItemsSchema.TABLE_NAME, cv, AllItemsSchema.COLUMN_ID + " = ? "
                        , new String[]{item.id});
            } else {
                return getWritableDb().insert(AllItemsSchema.TABLE_NAME, null, cv);
            }
        } catch (Exception e) {
            return -1;
        }
    }
    public final synchronized long deleteAll()
    {
        if ((getWritableDb() == null) ) {
            return -1;
        }
        // A null where clause removes every row in il_all.
        return getWritableDb().delete(AllItemsSchema.TABLE_NAME,null,null);
    }

    public final synchronized Set<ItemEntry> loadAllAsSet() {
        Cursor cursor = null;
        Set<ItemEntry> maps = null;
        try {
            cursor = getReadableDb().query(AllItemsSchema.TABLE_NAME, null, null, null, null, null, null);
            // Returns null, not an empty set, when the table is empty or reading fails.
            if (cursor != null && cursor.getCount() > 0) {
                maps = new HashSet<ItemEntry>();
                while (cursor.moveToNext()) {
                    ItemEntry entry = new ItemEntry();
                    entry.id = cursor.getString(cursor.getColumnIndex(AllItemsSchema.COLUMN_ID));
                    entry.value = cursor.getString(cursor.getColumnIndex(AllItemsSchema.COLUMN_VALUE));
                    entry.time = cursor.getLong(cursor.getColumnIndex(AllItemsSchema.COLUMN_TIME));
                    // Whether rows with equal fields collapse into one element depends on
                    // ItemEntry's equals and hashCode.
                    maps.add(entry);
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

    /**
     * Routes the inherited save through this class's saveEntry so it writes il_all instead of il.
     */
    @Override
    public final long save(ItemEntry entry) {
        return saveEntry(entry);
    }
}
