/*
 * Declares the Room queries on rubbish_table; every string argument and literal is compared with
 * the stored column values exactly as they are held.
 */
package com.lanlevio.cleaner.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lanlevio.cleaner.model.rubbish.RubbishItem;

import java.util.List;

@Dao
public interface RubbishDao {

    /**
     * REPLACE makes a row whose id already exists overwrite that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<RubbishItem> rubbishInfoList);

    /**
     * 删除分组为 TYPE_APK 的记录
     */
    @Query("delete from rubbish_table where gt = 'TYPE_APK'")
    void deleteApk();

    /**
     * Rows come back with fields as stored; RubbishHelper decodes them.
     */
    @Query("select * from rubbish_table")
    List<RubbishItem> getAll();

    /**
     * 按包名查询
     */
    @Query("select * from rubbish_table where pn = :pkg")
    List<RubbishItem> findByPackage(String pkg);

    /**
     * 查询图片、缓存与软件数据分组的记录
     */
    @Query("select * from rubbish_table where gt = '垃圾图片' or gt = '缓存图片' or gt = 'TYPE_CACHE' or gt = '软件数据'")
    List<RubbishItem> findCacheItems();

    /**
     * 按分组类型查询
     */
    @Query("select * from rubbish_table where gt = :type")
    List<RubbishItem> findByType(String type);
}
