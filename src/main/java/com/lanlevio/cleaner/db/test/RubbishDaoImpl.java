/*
 * Implements RubbishDao on a RoomDatabase with explicit SQL. Writes go through one
 * EntityInsertionAdapter inside a transaction. Each read acquires a pooled RoomSQLiteQuery, binds
 * its argument, runs it through DBUtil.query, maps every cursor row into a new RubbishInfo column
 * by column, then closes the cursor and releases the statement. The three reads differ only in SQL
 * text and bound argument. The column names id, an, pn, gt, fp and rp must match the table created
 * in TestDataBase_Impl and the @ColumnInfo names of RubbishInfo.
 */
package com.lanlevio.cleaner.db.test;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RubbishDaoImpl implements RubbishDao {
  private final RoomDatabase __db;

  // Built once per DAO and reused for every insert; it prepares its statement from createQuery and
  // fills it through bind for each entity in the list.
  private final EntityInsertionAdapter<RubbishInfo> __insertionAdapterOfRubbishInfo;

  public RubbishDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRubbishInfo = new EntityInsertionAdapter<RubbishInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a rowId of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id.
        // For example, a fresh RubbishInfo with rowId 0 gets a new id, while one with rowId 7
        // replaces row 7 because of OR REPLACE.
        return "INSERT OR REPLACE INTO `rubbish_table` (`id`,`an`,`pn`,`gt`,`fp`,`rp`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RubbishInfo value) {
        // Placeholder indexes are 1-based and follow the column order in createQuery; each string
        // field binds an explicit NULL when the field is null.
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
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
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
  }

  @Override
  public void insertAll(List<RubbishInfo> files) {
    // The whole list is written in one transaction. If any row fails, endTransaction runs without
    // setTransactionSuccessful, and every row of the call is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRubbishInfo.insert(files);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RubbishInfo> getAll() {
    final String _sql = "select * from rubbish_table";
    // The second argument is the number of bound parameters, zero here; the acquired statement
    // goes back to the pool through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop; a missing column throws here rather
      // than reading the wrong field later.
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "an");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "gt");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
      final int _cursorIndexOfRootPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
      // The list is presized to the row count; an empty table yields an empty list, not null.
      final List<RubbishInfo> _result = new ArrayList<RubbishInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RubbishInfo _item;
        _item = new RubbishInfo();
        _item.rowId = _cursor.getLong(_cursorIndexOfRowId);
        _item.appName = _cursor.getString(_cursorIndexOfAppName);
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.filePath = _cursor.getString(_cursorIndexOfFilePath);
        _item.rootPath = _cursor.getString(_cursorIndexOfRootPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement run even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RubbishInfo> findByType(String type) {
    final String _sql = "select * from rubbish_table where gt = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null type binds SQL NULL, and gt = NULL is never true in SQL, so findByType(null) returns
    // an empty list.
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "an");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "gt");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
      final int _cursorIndexOfRootPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
      final List<RubbishInfo> _result = new ArrayList<RubbishInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RubbishInfo _item;
        _item = new RubbishInfo();
        _item.rowId = _cursor.getLong(_cursorIndexOfRowId);
        _item.appName = _cursor.getString(_cursorIndexOfAppName);
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.type = _cursor.getString(_cursorIndexOfType);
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
  public List<RubbishInfo> findNotOfType(String type) {
    // Rows whose gt is NULL are never returned, since gt != ? is not true for NULL; a null type
    // argument likewise matches no rows.
    final String _sql = "select * from rubbish_table where gt != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (type == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "an");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "pn");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "gt");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "fp");
      final int _cursorIndexOfRootPath = CursorUtil.getColumnIndexOrThrow(_cursor, "rp");
      final List<RubbishInfo> _result = new ArrayList<RubbishInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RubbishInfo _item;
        _item = new RubbishInfo();
        _item.rowId = _cursor.getLong(_cursorIndexOfRowId);
        _item.appName = _cursor.getString(_cursorIndexOfAppName);
        _item.packageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.type = _cursor.getString(_cursorIndexOfType);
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
