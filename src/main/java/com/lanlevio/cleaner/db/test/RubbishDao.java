/*
 * Room data-access contract for rubbish_table: read every row, read rows whose gt column equals or
 * differs from a given type string, and insert a batch.
 */
package com.lanlevio.cleaner.db.test;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface RubbishDao {
    @Query("select * from rubbish_table")
    List<RubbishInfo> getAll();

    @Query("select * from rubbish_table where gt = :type")
    List<RubbishInfo> findByType(String type);

    @Query("select * from rubbish_table where gt != :type")
    List<RubbishInfo> findNotOfType(String type);

    /**
     * A row whose id already exists replaces the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<RubbishInfo> files);
}
