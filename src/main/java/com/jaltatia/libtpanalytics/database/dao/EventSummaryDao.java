/*
 * Declares storage operations for EventSummary rows: batch insert, wipe all, and read back every
 * row.
 */
package com.jaltatia.libtpanalytics.database.dao;

import com.jaltatia.libtpanalytics.database.entity.EventSummary;

import java.util.List;

public interface EventSummaryDao {
    void insert(EventSummary ...summaries);

    void clear();

    List<EventSummary> getAll();

}
