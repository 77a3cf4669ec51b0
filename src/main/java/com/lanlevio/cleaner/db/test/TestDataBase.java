/*
 * Room database holding only rubbish_table, stored in the file cleaner_backup.db and exposed as
 * one instance built when the class is first loaded.
 */
package com.lanlevio.cleaner.db.test;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lib.common.base.BaseApplication;

@Database(
        entities = {
                RubbishInfo.class
        },
        version = 1,
        exportSchema = false
)
public abstract class TestDataBase extends RoomDatabase {

    private static final String DATABASE_NAME = "cleaner_backup.db";

    private static final TestDataBase INSTANCE = createDatabase();

    public abstract RubbishDao rubbishDao();

    private static TestDataBase createDatabase(){
        // allowMainThreadQueries lets DAO calls run on the main thread. BaseApplication must
        // already exist when this class loads, because the static initializer uses it.
        return Room.databaseBuilder(BaseApplication.getInstance(), TestDataBase.class, DATABASE_NAME).allowMainThreadQueries().build();
    }

    public static TestDataBase getInstance(){
        return INSTANCE;
    }
}
