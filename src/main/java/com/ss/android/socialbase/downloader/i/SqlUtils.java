package com.ss.android.socialbase.downloader.i;

/**
 * Builds the SQL text for TableStatements. Every value is a ? placeholder, bound by the caller;
 * table and column names are quoted.
 */
public class SqlUtils {

    private SqlUtils() {
    }

    /**
     * SELECT * FROM "table" WHERE "w1"=? AND "w2"=?
     */
    public static String selectSql(String table, String[] whereColumns) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ");
        quote(sql, table);
        appendWhere(sql, whereColumns);
        return sql.toString();
    }

    /**
     * prefix "table" ("c1","c2") VALUES (?,?), for example with prefix "INSERT INTO ".
     */
    public static String insertSql(String prefix, String table, String[] columns) {
        StringBuilder sql = new StringBuilder(prefix);
        quote(sql, table);
        sql.append(" (");
        int count = columns == null ? 0 : columns.length;
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sql.append(',');
            }
            quote(sql, columns[i]);
        }
        sql.append(") VALUES (");
        for (int i = 0; i < count; i++) {
            sql.append(i > 0 ? ",?" : "?");
        }
        sql.append(')');
        return sql.toString();
    }

    /**
     * UPDATE "table" SET "c1"=?,"c2"=? WHERE "w1"=? AND "w2"=?
     */
    public static String updateSql(String table, String[] columns, String[] whereColumns) {
        StringBuilder sql = new StringBuilder("UPDATE ");
        quote(sql, table);
        sql.append(" SET ");
        if (columns != null) {
            for (int i = 0; i < columns.length; i++) {
                if (i > 0) {
                    sql.append(',');
                }
                quote(sql, columns[i]);
                sql.append("=?");
            }
        }
        appendWhere(sql, whereColumns);
        return sql.toString();
    }

    /**
     * DELETE FROM "table" WHERE ... over whereColumns, or over columns when there are no where
     * columns.
     */
    public static String deleteSql(String table, String[] columns, String[] whereColumns) {
        StringBuilder sql = new StringBuilder("DELETE FROM ");
        quote(sql, table);
        appendWhere(sql, whereColumns != null && whereColumns.length > 0 ? whereColumns : columns);
        return sql.toString();
    }

    private static void appendWhere(StringBuilder sql, String[] whereColumns) {
        if (whereColumns == null || whereColumns.length == 0) {
            return;
        }
        sql.append(" WHERE ");
        for (int i = 0; i < whereColumns.length; i++) {
            if (i > 0) {
                sql.append(" AND ");
            }
            quote(sql, whereColumns[i]);
            sql.append("=?");
        }
    }

    private static void quote(StringBuilder sql, String name) {
        sql.append('"').append(name).append('"');
    }
}
