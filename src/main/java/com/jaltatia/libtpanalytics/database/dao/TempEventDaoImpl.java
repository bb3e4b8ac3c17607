/*
 * Implements TempEventDao with Room against the TEMP_EVENT table. Inserts go through an insertion
 * adapter that binds each TempEvent's thirteen fields to a reusable INSERT OR REPLACE statement.
 * clear runs a shared DELETE statement, and getAll maps each cursor row back into a new TempEvent.
 * Each write runs in its own transaction that is ended in a finally block, so a throw rolls back
 * instead of leaving partial changes, and every method first asserts it is not inside a suspending
 * transaction.
 */
package com.jaltatia.libtpanalytics.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jaltatia.libtpanalytics.database.entity.TempEvent;

import java.util.ArrayList;
import java.util.List;

public final class TempEventDaoImpl implements TempEventDao {
    /**
     * Database handle used by both statement adapters; every method opens and ends its transaction
     * or query on it.
     */
    private final RoomDatabase __db;

  /**
   * Reusable insert statement whose column order fixes the bind positions 1 to 13 used in bind.
   */
  private final EntityInsertionAdapter<TempEvent> __insertionAdapterOfTempEvent;

  /**
   * Shared DELETE statement; clear must acquire it before use and release it afterwards so later
   * calls can reuse it.
   */
  private final SharedSQLiteStatement __deleteAdapter;

  public TempEventDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTempEvent = new EntityInsertionAdapter<TempEvent>(__db) {
      @Override
      public String createQuery() {
        // On a unique-constraint conflict the existing row is replaced rather than the insert
        // failing; which columns are unique is decided by the table definition.
        return "INSERT OR REPLACE INTO `TEMP_EVENT` (`EVENT_ID`,`EVENT_NAME`,`USER_ID`,`TIME`,`ENCRYPTED_PARAM`,`PLAINTEXT_PARAM`,`LEN`,`ENCRYPT_VER`,`APP_VER`,`REGION`,`OS_VER`,`LANGUAGE`,`ENCRYPT_VERSION_ID`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Bind positions are 1-based and must stay in step with the column list above; each String
      // field binds SQL NULL when null.
      @Override
      public void bind(SupportSQLiteStatement stmt, TempEvent value) {
        if (value.getEventId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getEventId());
        }
        if (value.getEventName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEventName());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        // time is a primitive long, so an unset value is stored as 0, never as NULL.
        stmt.bindLong(4, value.getTime());
        if (value.getEncryptedParam() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEncryptedParam());
        }
        if (value.getPlaintextParam() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPlaintextParam());
        }
        // len and encryptVer are ints widened to long for binding; unset values go in as 0.
        stmt.bindLong(7, value.getLen());
        stmt.bindLong(8, value.getEncryptVer());
        if (value.getAppVer() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAppVer());
        }
        if (value.getRegion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRegion());
        }
        if (value.getOsVer() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOsVer());
        }
        if (value.getLanguage() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLanguage());
        }
        if (value.getEncryptVersionId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEncryptVersionId());
        }
      }
    };
    // Compiled once per DAO and shared across clear calls.
    this.__deleteAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM TEMP_EVENT";
      }
    };
  }

  @Override
  public void insert(final List<TempEvent> events) {
    // The whole list is written in one transaction: if the third of three events throws, the first
    // two are rolled back too; an empty list commits with no change.
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfTempEvent.insert(events);
      this.__db.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful was reached; otherwise the transaction is rolled
      // back.
      this.__db.endTransaction();
    }
  }

  @Override
  public void clear() {
    this.__db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in the finally block after it ends, even
    // when the delete throws.
    final SupportSQLiteStatement stmt = this.__deleteAdapter.acquire();
    this.__db.beginTransaction();
    try {
      // Removes every TEMP_EVENT row; on an empty table it affects zero rows and still commits.
      stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      this.__deleteAdapter.release(stmt);
    }
  }

  @Override
  public List<TempEvent> getAll() {
    // No filter and no ORDER BY, so row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM TEMP_EVENT";
    // Zero bind arguments; the query object comes from a pool and is released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor, and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong one.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "EVENT_ID");
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, "EVENT_NAME");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "USER_ID");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "TIME");
      final int _cursorIndexOfEncryptedParam = CursorUtil.getColumnIndexOrThrow(_cursor, "ENCRYPTED_PARAM");
      final int _cursorIndexOfPlaintextParam = CursorUtil.getColumnIndexOrThrow(_cursor, "PLAINTEXT_PARAM");
      final int _cursorIndexOfLen = CursorUtil.getColumnIndexOrThrow(_cursor, "LEN");
      final int _cursorIndexOfEncryptVer = CursorUtil.getColumnIndexOrThrow(_cursor, "ENCRYPT_VER");
      final int _cursorIndexOfAppVer = CursorUtil.getColumnIndexOrThrow(_cursor, "APP_VER");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "REGION");
      final int _cursorIndexOfOsVer = CursorUtil.getColumnIndexOrThrow(_cursor, "OS_VER");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "LANGUAGE");
      final int _cursorIndexOfEncryptVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "ENCRYPT_VERSION_ID");
      // Sized to the row count; an empty table yields an empty list, not null.
      final List<TempEvent> _result = new ArrayList<TempEvent>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TempEvent _item;
        _item = new TempEvent();
        final String _tmpEventId;
        _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        _item.setEventId(_tmpEventId);
        final String _tmpEventName;
        _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        _item.setEventName(_tmpEventName);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final long _tmpTime;
        // time, len and encryptVer are read as primitives, so these fields cannot be null on the
        // returned entity.
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final String _tmpEncryptedParam;
        _tmpEncryptedParam = _cursor.getString(_cursorIndexOfEncryptedParam);
        _item.setEncryptedParam(_tmpEncryptedParam);
        final String _tmpPlaintextParam;
        _tmpPlaintextParam = _cursor.getString(_cursorIndexOfPlaintextParam);
        _item.setPlaintextParam(_tmpPlaintextParam);
        final int _tmpLen;
        _tmpLen = _cursor.getInt(_cursorIndexOfLen);
        _item.setLen(_tmpLen);
        final int _tmpEncryptVer;
        _tmpEncryptVer = _cursor.getInt(_cursorIndexOfEncryptVer);
        _item.setEncryptVer(_tmpEncryptVer);
        final String _tmpAppVer;
        _tmpAppVer = _cursor.getString(_cursorIndexOfAppVer);
        _item.setAppVer(_tmpAppVer);
        final String _tmpRegion;
        _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        _item.setRegion(_tmpRegion);
        final String _tmpOsVer;
        _tmpOsVer = _cursor.getString(_cursorIndexOfOsVer);
        _item.setOsVer(_tmpOsVer);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        _item.setLanguage(_tmpLanguage);
        final String _tmpEncryptVersionId;
        _tmpEncryptVersionId = _cursor.getString(_cursorIndexOfEncryptVersionId);
        _item.setEncryptVersionId(_tmpEncryptVersionId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every exit path, including a failed column lookup, so neither the cursor nor the
      // pooled query leaks.
      _cursor.close();
      _statement.release();
    }
  }
}
