/*
 * Room entity and Gson model for one row of rubbish_table. JSON fields and columns share the same
 * short keys, so a record parsed from an asset can be inserted without renaming.
 */
package com.lanlevio.cleaner.db.test;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "rubbish_table")
public class RubbishInfo {

    /**
     * These strings are the values stored in the gt column, and findByType and findNotOfType
     * filter on them.
     */
    public static final String TYPE_CACHE = "TYPE_CACHE";
    public static final String TYPE_AD = "TYPE_AD";
    public static final String TYPE_RESIDUE = "TYPE_RESIDUE";
    public static final String TYPE_VIDEO = "TYPE_VIDEO";
    public static final String TYPE_CACHE_PIC = "TYPE_CACHE_PIC";
    public static final String TYPE_RUBBISH_PIC = "TYPE_RUBBISH_PIC";

    /**
     * Left at 0 for new records, so the insert binds NULL and SQLite assigns the id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long rowId;

    @SerializedName("an")
    @ColumnInfo(name = "an")
    public String appName;

    @SerializedName("pn")
    @ColumnInfo(name = "pn")
    public String packageName;

    @SerializedName("gt")
    @ColumnInfo(name = "gt")
    public String type;

    @SerializedName("fp")
    @ColumnInfo(name = "fp")
    public String filePath;

    @SerializedName("rp")
    @ColumnInfo(name = "rp")
    public String rootPath;
}
