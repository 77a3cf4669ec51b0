/*
 * Implements each RubbishDao method by hand against the RoomDatabase it receives. Writes go
 * through a cached insert adapter or a shared delete statement, each wrapped in a transaction that
 * commits only when the statement succeeds. Reads take a pooled RoomSQLiteQuery, bind any
 * argument, run it through DBUtil.query and copy each cursor row into a new RubbishItem by column
 * name, closing the cursor and returning the query in finally blocks. The four read methods map
 * rows identically, so a column change must be made in all of them.
 */
package com.lanlevio.cleaner.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanlevio.cleaner.model.rubbish.RubbishItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RubbishDaoImpl implements RubbishDao {
    // Database every statement runs on; its transaction methods wrap the writes.
    private final RoomDatabase __db;

    // Built once in the constructor; holds the INSERT OR REPLACE statement and the field-to-column
    // binding used by insertAll.
    private final EntityInsertionAdapter<RubbishItem> __insertionAdapterOfRubbishInfo;

    // Reusable compiled delete; each acquire must be paired with a release so the statement can be
    // handed out again.
    private final SharedSQLiteStatement __preparedStmtOfDeleteApk;

    public RubbishDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRubbishInfo = new EntityInsertionAdapter<RubbishItem>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a rowId of 0 into NULL, so SQLite assigns a fresh
                // AUTOINCREMENT id; any other rowId, say 5, is written as id 5 and OR REPLACE
                // overwrites an existing row 5.
                return "INSERT OR REPLACE INTO `rubbish_table` (`id`,`an`,`pn`,`gt`,`fp`,`rp`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RubbishItem value) {
                // Parameter indexes 1 to 6 follow the column order in createQuery; each String
                // field is bound as SQL NULL when it is null.
                stmt.bindLong(1, value.rowId);
                if (value.appName == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.appName);
                }
                if (value.packageName == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.packageName);
                }
                if (value.groupTitle == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.groupTitle);
                }
                if (value.filePath == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.filePath);
                }
                if (value.rootPath == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.rootPath);
                }
            }
        };
        this.__preparedStmtOfDeleteApk = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from rubbish_table where gt = 'TYPE_APK'";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(List<RubbishItem> rubbishInfoList) {
        // Room check made before each blocking call, guarding against use inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        // All items go in one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the whole batch; an empty list commits nothing.
        try {
            __insertionAdapterOfRubbishInfo.insert(rubbishInfoList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteApk() {
        __db.assertNotSuspendingTransaction();
        // Acquired before the transaction and released only after it ends, so the statement is not
        // handed to another caller while it runs.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteApk.acquire();
        __db.beginTransaction();
        try {
            // Deletes every row whose gt is exactly TYPE_APK; the returned row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteApk.release(_stmt);
        }
    }

    @Override
    public List<RubbishItem> getAll(){
        final String _sql = "select * from rubbish_table";
        // Borrowed from Room's query pool with zero bind arguments; release in finally returns it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor, and null means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are looked up by name once, before the loop; a column missing from the
            // result makes getColumnIndexOrThrow throw instead of mapping wrong data.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "an");
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "gt");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
            final int _cursorIndexOfRootPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
            // Sized from the row count; an empty table yields an empty list, never null.
            final List<RubbishItem> _result = new ArrayList<RubbishItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RubbishItem _item = new RubbishItem();
                _item.rowId = _cursor.getLong(_cursorIndexOfId);
                // getString gives null for a NULL column, so unset text fields come back as null.
                _item.appName = _cursor.getString(_cursorIndexOfAppName);
                _item.packageName = _cursor.getString(_cursorIndexOfPkgName);
                _item.groupTitle = _cursor.getString(_cursorIndexOfGroup);
                _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.rootPath = _cursor.getString(_cursorIndexOfRootPath);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs on success and on exception, so neither the cursor nor the pooled query is
            // leaked.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RubbishItem> findByPackage(String pkg) {
        final String _sql = "select * from rubbish_table where pn = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null package binds NULL, and pn = NULL is never true in SQL, so null gives an empty
        // list; other values are matched against pn as stored.
        if (pkg == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pkg);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "an");
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "gt");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
            final int _cursorIndexOfRootPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
            final List<RubbishItem> _result = new ArrayList<RubbishItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RubbishItem _item = new RubbishItem();
                _item.rowId = _cursor.getLong(_cursorIndexOfId);
                _item.appName = _cursor.getString(_cursorIndexOfAppName);
                _item.packageName = _cursor.getString(_cursorIndexOfPkgName);
                _item.groupTitle = _cursor.getString(_cursorIndexOfGroup);
                _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.rootPath = _cursor.getString(_cursorIndexOfRootPath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RubbishItem> findCacheItems() {
        // Matches four fixed group titles; rows in any other group, such as TYPE_AD or TYPE_APK,
        // are left out.
        final String _sql = "select * from rubbish_table where gt = '垃圾图片' or gt = '缓存图片' or gt = 'TYPE_CACHE' or gt = '软件数据'";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "an");
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "gt");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
            final int _cursorIndexOfRootPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
            final List<RubbishItem> _result = new ArrayList<RubbishItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RubbishItem _item = new RubbishItem();
                _item.rowId = _cursor.getLong(_cursorIndexOfId);
                _item.appName = _cursor.getString(_cursorIndexOfAppName);
                _item.packageName = _cursor.getString(_cursorIndexOfPkgName);
                _item.groupTitle = _cursor.getString(_cursorIndexOfGroup);
                _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.rootPath = _cursor.getString(_cursorIndexOfRootPath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<RubbishItem> findByType(String gt){
        final String _sql = "select * from rubbish_table where gt = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in findByPackage, a null type matches no row and gives an empty list.
        if (gt == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gt);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "an");
            final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "gt");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
            final int _cursorIndexOfRootPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
            final List<RubbishItem> _result = new ArrayList<RubbishItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RubbishItem _item = new RubbishItem();
                _item.rowId = _cursor.getLong(_cursorIndexOfId);
                _item.appName = _cursor.getString(_cursorIndexOfAppName);
                _item.packageName = _cursor.getString(_cursorIndexOfPkgName);
                _item.groupTitle = _cursor.getString(_cursorIndexOfGroup);
                _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
                _item.rootPath = _cursor.getString(_cursorIndexOfRootPath);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
