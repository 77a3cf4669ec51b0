package com.ss.android.socialbase.downloader.impls;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDoneException;
import android.database.sqlite.SQLiteStatement;
import android.os.Parcel;
import android.util.Base64;

import com.ss.android.socialbase.downloader.downloader.DownloadComponents;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import download.cache.TableStatements;

/**
 * Keeps each info, parcelled, in the SQLite table "downloader" of the context's database
 * "downloader.db", so a task's state outlives the process. The database opens on first use.
 */
public class DefaultDownloadCache extends AbsDownloadCache {

    private TableStatements statements;

    private TableStatements statements() {
        if (statements == null) {
            SQLiteDatabase db = DownloadComponents.getContext()
                    .openOrCreateDatabase("downloader.db", Context.MODE_PRIVATE, null);
            // info comes first: the select statement (SELECT *) answers with the first column.
            db.execSQL("CREATE TABLE IF NOT EXISTS downloader (info TEXT NOT NULL, _id INTEGER PRIMARY KEY)");
            statements = new TableStatements(db, "downloader", new String[]{"info", "_id"}, new String[]{"_id"});
        }
        return statements;
    }

    @Override
    public synchronized DownloadInfo getDownloadInfo(int id) {
        SQLiteStatement select = statements().compileSelect();
        select.bindLong(1, id);
        byte[] data;
        try {
            data = Base64.decode(select.simpleQueryForString(), Base64.NO_WRAP);
        } catch (SQLiteDoneException e) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return DownloadInfo.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public synchronized void saveDownloadInfo(DownloadInfo info) {
        if (info == null) {
            return;
        }
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        String data = Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        parcel.recycle();
        SQLiteStatement update = statements().compileUpdate();
        update.bindString(1, data);
        update.bindLong(2, info.getId());
        update.bindLong(3, info.getId());
        if (update.executeUpdateDelete() == 0) {
            SQLiteStatement insert = statements().compileInsert();
            insert.bindString(1, data);
            insert.bindLong(2, info.getId());
            insert.executeInsert();
        }
    }
}
