/*
 * Declares storage for TempEventRecord rows: insert from an array or a list, row count, full read
 * and full wipe.
 */
package com.jaltatia.libtpanalytics.database.dao;

import com.jaltatia.libtpanalytics.database.entity.TempEventRecord;

import java.util.List;

public interface TempEventRecordDao {
    void insertArray(TempEventRecord ...records);

    void insertList(List<TempEventRecord> records);

    int count();

    List<TempEventRecord> getAll();

    void clear();
}
