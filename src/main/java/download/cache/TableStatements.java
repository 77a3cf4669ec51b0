/*
 * Lazily compiles and caches one prepared SQLite statement for each of select, insert, update and
 * delete on a single table, built from the table name, column list and where-column list given at
 * construction. Each compile method builds SQL through SqlUtils only while its cached field is
 * null, then publishes its statement under the instance lock. A thread that loses that race closes
 * its own copy, so repeated calls return the one stored statement. All four share the database
 * passed in, which must stay open while they are used.
 */
package download.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class TableStatements {

    /**
     * Each statement field starts null and, once set by the compile call that wins the lock, is
     * never reset.
     */
    private SQLiteStatement deleteStatement;
    private SQLiteStatement updateStatement;
    private SQLiteStatement selectStatement;
    private SQLiteStatement insertStatement;
    private final SQLiteDatabase database;
    private final String tableName;
    private final String[] columns;
    private final String[] whereColumns;

    public TableStatements(SQLiteDatabase database, String tableName, String[] columns, String[] whereColumns) {
        this.database = database;
        this.tableName = tableName;
        this.columns = columns;
        this.whereColumns = whereColumns;
    }

    public SQLiteStatement compileSelect() {
        if (selectStatement == null) {
            // SQL is built and compiled outside the lock, so two threads can both get here; only
            // one of their statements is kept below.
            String sql = com.ss.android.socialbase.downloader.i.SqlUtils.selectSql(tableName, whereColumns);
            SQLiteStatement statement = database.compileStatement(sql);
            synchronized (this) {
                if (selectStatement == null) {
                    selectStatement = statement;
                }
            }
            // When another thread stored its statement first, this fresh one is closed to release
            // its native resources, and the caller still gets the stored one.
            if (selectStatement != statement) {
                statement.close();
            }
        }
        return selectStatement;
    }

    public SQLiteStatement compileInsert() {
        if (insertStatement == null) {
            String sql = com.ss.android.socialbase.downloader.i.SqlUtils.insertSql("INSERT INTO ", tableName, columns);
            SQLiteStatement statement = database.compileStatement(sql);
            synchronized (this) {
                if (insertStatement == null) {
                    insertStatement = statement;
                }
            }
            if (insertStatement != statement) {
                statement.close();
            }
        }
        return insertStatement;
    }

    public SQLiteStatement compileUpdate() {
        if (updateStatement == null) {
            String sql = com.ss.android.socialbase.downloader.i.SqlUtils.updateSql(tableName, columns, whereColumns);
            SQLiteStatement statement = database.compileStatement(sql);
            synchronized (this) {
                if (updateStatement == null) {
                    updateStatement = statement;
                }
            }
            if (updateStatement != statement) {
                statement.close();
            }
        }
        return updateStatement;
    }

    public SQLiteStatement compileDelete() {
        if (deleteStatement == null) {
            // Delete receives both the column and the where-column arrays, as update does.
            String sql = com.ss.android.socialbase.downloader.i.SqlUtils.deleteSql(tableName, columns, whereColumns);
            SQLiteStatement statement = database.compileStatement(sql);
            synchronized (this) {
                if (deleteStatement == null) {
                    deleteStatement = statement;
                }
            }
            if (deleteStatement != statement) {
                statement.close();
            }
        }
        return deleteStatement;
    }

}
