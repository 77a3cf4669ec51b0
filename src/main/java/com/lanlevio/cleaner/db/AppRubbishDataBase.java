/*
 * Holds the single Room database for rubbish_table, created eagerly when the class loads by
 * copying the cleaner.db asset on first open; callers reach the DAO through getInstance().
 */
package com.lanlevio.cleaner.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lanlevio.cleaner.model.rubbish.RubbishItem;
import com.lib.common.base.BaseApplication;

/**
 * rubbish_table 所在的数据库，由 assets 中预置的数据库文件创建
 */
@Database(entities = {RubbishItem.class}, version = 1, exportSchema = false)
public abstract class AppRubbishDataBase extends RoomDatabase {

    private static final String DB_NAME = "cleaner.db";
    // Built during static initialization, so BaseApplication.getInstance() must already return the
    // application when this class is first touched.
    private static final AppRubbishDataBase INSTANCE = buildDatabase();

    private static AppRubbishDataBase buildDatabase() {
        return Room.databaseBuilder(BaseApplication.getInstance(),
                AppRubbishDataBase.class, DB_NAME).createFromAsset(DB_NAME)
                .allowMainThreadQueries() // 允许主线程查询
                .build();
    }

    public static AppRubbishDataBase getInstance() {
        return INSTANCE;
    }

    public abstract RubbishDao getRubbishDao();
}
