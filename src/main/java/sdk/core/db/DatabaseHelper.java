/*
 * Wraps an SQLiteOpenHelper so that subclasses supply the database name, version and create and
 * upgrade steps as abstract methods, while callers reach the database through two accessors. The
 * file is opened lazily on the first accessor call; the writable accessor returns null on failure,
 * and the readable one lets the exception through.
 */
package sdk.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseHelper{

    private OpenHelper openHelper;
    protected abstract String getDatabaseName();
    protected abstract int getDatabaseVersion();
    protected abstract void onCreateDatabase(SQLiteDatabase database);
    protected abstract void onUpgradeDatabase(SQLiteDatabase database);
    protected abstract void onOpenDatabase();
    /**
     * getDatabaseName and getDatabaseVersion run before the subclass constructor body, so
     * implementations must not depend on subclass fields.
     */
    public DatabaseHelper(Context context){
        openHelper=new OpenHelper(context,getDatabaseName());
    }
    public final synchronized SQLiteDatabase getWritableDatabase(){
        SQLiteDatabase database=null;
        try {
            database=openHelper.getWritableDatabase();
        }catch (Exception e){
        }
        return database;
    }

    public final SQLiteDatabase getReadableDatabase(){
        return openHelper.getReadableDatabase();
    }

    private final class OpenHelper extends SQLiteOpenHelper{
        public OpenHelper(Context context,String name) {
            super(context, name, null, DatabaseHelper.this.getDatabaseVersion());

        }
    @Override
    public final void onCreate(SQLiteDatabase db) {
            onCreateDatabase(db);
    }

@Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {
                // The old and new version numbers are dropped; the subclass sees only the
                // database.
                onUpgradeDatabase(db);
}

    // Downgrades are ignored.
@Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion,
            int newVersion) {
        }
    }
}
