/*
 * Base for table stores: it keeps the DatabaseHelper given at construction and hands subclasses a
 * writable or readable SQLiteDatabase from it, alongside abstract save, delete and exists
 * operations.
 */
package sdk.core.db;

import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao <T> {

    private DatabaseHelper helper;

    BaseDao(DatabaseHelper helper) {
        this.helper = helper;
    }

    public abstract long save(T ds);

    public abstract long delete(T ds);

    protected abstract boolean exists(String id);

    protected final synchronized SQLiteDatabase getWritableDb() {
        return helper.getWritableDatabase();
    }

    protected final synchronized SQLiteDatabase getReadableDb() {
        return helper.getReadableDatabase();
    }
}
