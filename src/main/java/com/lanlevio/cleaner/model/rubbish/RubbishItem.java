/*
 * Room entity for one junk file, stored in rubbish_table, whose short column names double as its
 * Gson JSON keys. Room fills in rowId on insert, and size is kept out of the table. toRecord
 * converts the item into a RubbishInfo, and copy duplicates the persisted text fields.
 */
package com.lanlevio.cleaner.model.rubbish;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.lanlevio.cleaner.db.test.RubbishInfo;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "rubbish_table")
public class RubbishItem {
    public static final String TYPE_RUBBISH_PIC = "TYPE_RUBBISH_PIC";
    public static final String TYPE_CACHE_PIC = "TYPE_CACHE_PIC";
    public static final String TYPE_VIDEO = "TYPE_VIDEO";
    public static final String TYPE_AD = "TYPE_AD";
    public static final String TYPE_RESIDUE = "TYPE_RESIDUE";
    public static final String TYPE_APK = "TYPE_APK";
    public static final String TYPE_CACHE = "TYPE_CACHE";

    /**
     * With autoGenerate, a row inserted with rowId 0 gets a new id from Room.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public long rowId;
    @SerializedName("pn")
    @ColumnInfo(name = "pn")
    public String packageName;

    @SerializedName("rp")
    @ColumnInfo(name = "rp")
    public String rootPath;

    @SerializedName("an")
    @ColumnInfo(name = "an")
    public String appName;

    @SerializedName("gt")
    @ColumnInfo(name = "gt")
    public String groupTitle;

    @SerializedName("fp")
    @ColumnInfo(name = "fp")
    public String filePath;

    @Ignore
    public long size;

    /**
     * groupTitle becomes RubbishInfo.type; rowId and size are not carried over.
     */
    public RubbishInfo toRecord(){
        RubbishInfo item = new RubbishInfo();
        item.appName = appName;
        item.packageName = packageName;
        item.type = groupTitle;
        item.filePath = filePath;
        item.rootPath = rootPath;
        return item;
    }

    /**
     * The copy keeps rowId and size at 0, so inserting it adds a new row rather than replacing
     * this one.
     */
    public RubbishItem copy() {
        RubbishItem item = new RubbishItem();
        item.appName = appName;
        item.packageName = packageName;
        item.groupTitle = groupTitle;
        item.filePath = filePath;
        item.rootPath = rootPath;
        return item;
    }
}
