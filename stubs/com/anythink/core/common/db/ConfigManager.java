// Stand-in for the TopOn (AnyThink) mediation SDK core database: one SQLite file per process,
// holding the show-count table of ImpressionStorage.
package com.anythink.core.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ConfigManager extends BaseDatabaseHelper {
    private static final String DATABASE_NAME = "anythink_core.db";
    private static ConfigManager instance;

    private ConfigManager(Context context) {
        super(context);
    }

    /** the database; the first context given is kept */
    public static synchronized ConfigManager getConfig(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    protected String getDatabaseName() {
        return DATABASE_NAME;
    }

    @Override
    protected int getDatabaseVersion() {
        return 4;
    }

    @Override
    protected void onCreate3(SQLiteDatabase db) {
        db.execSQL(ImpressionStorage.CREATE_TABLE);
    }

    @Override
    protected void onDowngrade2(SQLiteDatabase db) {
        db.execSQL(ImpressionStorage.DROP_TABLE);
        db.execSQL(ImpressionStorage.CREATE_TABLE);
    }

    @Override
    protected void onUpgrade2(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(ImpressionStorage.DROP_TABLE);
        db.execSQL(ImpressionStorage.CREATE_TABLE);
    }
}
