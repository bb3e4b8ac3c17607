/*
 * Declares list-based insert, full read and full wipe of TempEvent rows; TempEventDaoImpl
 * implements it.
 */
package com.jaltatia.libtpanalytics.database.dao;

import com.jaltatia.libtpanalytics.database.entity.TempEvent;

import java.util.List;

public interface TempEventDao {
    void insert(List<TempEvent> events);

    List<TempEvent> getAll();

    void clear();
}
