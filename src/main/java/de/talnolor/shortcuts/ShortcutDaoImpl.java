/*
 * Runs the SQL behind the shortcut DAO on a Room database. Each query binds its arguments, reads
 * every ShortcutCandidate column by name and rebuilds candidates through TypeConverter, while each
 * write runs inside its own transaction. The two fixed deletes reuse SharedSQLiteStatement objects
 * acquired and released per call. The list-based statements are compiled each time because their
 * placeholder count follows the list size. The top-shortcut ranking and the 60-day stale cutoff
 * are computed inside SQLite from the current time and lastUsage in milliseconds.
 */
package de.talnolor.shortcuts;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.talnolor.data.TypeConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ShortcutDaoImpl implements ShortcutDao {
  /**
   * Shared by all methods; the adapter and both shared statements are bound to this same database.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ShortcutCandidate> __insertionAdapterOfShortcutCandidate;

  /**
   * Each shared statement is acquired at the start of a call and released in finally, so one
   * compiled statement is reused across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTypeAndKey;

  /**
   * Holds the delete-by-type statement; countByType runs it, so calling it removes rows.
   */
  private final SharedSQLiteStatement __preparedStmtOfCountByType;

  public ShortcutDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShortcutCandidate = new ShortcutInsertAdapter(this, __db);
    this.__preparedStmtOfDeleteByTypeAndKey = new ShortcutDeleteByTypeAndKeyStatement(this, __db);
    this.__preparedStmtOfCountByType = new ShortcutDeleteByTypeStatement(this, __db);
  }

  /**
   * The whole array goes in one transaction: if any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls all of them back.
   */
  @Override
  public void insertAll(final ShortcutCandidate... shortcutCandidates) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfShortcutCandidate.insert(shortcutCandidates);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByTypeAndKey(final ShortcutType type, final String key) {
    // Acquired outside the try; the release in finally, after endTransaction, returns it whether
    // the delete succeeds or not.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTypeAndKey.acquire();
    __db.beginTransaction();
    try {
      final String _tmp = TypeConverter.enumName(type);
      // A null type or key is bound as NULL; because type = NULL is never true in SQL, such a call
      // deletes nothing.
      if (_tmp == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, _tmp);
      }
      if (key == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, key);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTypeAndKey.release(_stmt);
    }
  }

  /**
   * Returns how many rows executeUpdateDelete removed: with three STATION_TABLE rows stored,
   * countByType(STATION_TABLE) returns 3 and leaves none.
   */
  @Override
  public int countByType(final ShortcutType type) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfCountByType.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final String _tmp = TypeConverter.enumName(type);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _tmp);
      }
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfCountByType.release(_stmt);
    }
  }

  @Override
  public ShortcutCandidate findByTypeAndKey(final ShortcutType type, final String key) {
    final String _sql = "SELECT * FROM ShortcutCandidate WHERE type = ? AND `key` = ?";
    // Acquired with two argument slots to match the two placeholders, and released in finally
    // together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp = TypeConverter.enumName(type);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved by column name, so the SELECT * column order does not matter; a
      // missing column throws.
      final int _cursorIndexOfSystemId = _cursor.getColumnIndexOrThrow("systemId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfPayload = _cursor.getColumnIndexOrThrow("payload");
      final int _cursorIndexOfRegistered = _cursor.getColumnIndexOrThrow("registered");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfLastUsage = _cursor.getColumnIndexOrThrow("lastUsage");
      final ShortcutCandidate _result;
      // Only the first matching row is read; no match returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpSystemId;
        _tmpSystemId = _cursor.getString(_cursorIndexOfSystemId);
        final ShortcutType _tmpType;
        _tmpType = TypeConverter.toShortcutType(_cursor.getString(_cursorIndexOfType));
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        // Uses the three-argument constructor so the stored system id is kept rather than rebuilt
        // from type and key.
        _result = new ShortcutCandidate(_tmpSystemId,_tmpType,_tmpKey);
        final String _tmpPayload;
        _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
        _result.setPayload(_tmpPayload);
        final boolean _tmpRegistered;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRegistered);
        // registered is stored as an integer; any nonzero value reads as true.
        _tmpRegistered = _tmp_1 != 0;
        _result.setRegistered(_tmpRegistered);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _result.setPriority(_tmpPriority);
        final Date _tmpLastUsage;
        final Long _tmp_2;
        // A NULL lastUsage is passed on as null instead of 0, so an unset usage date is not read
        // back as time zero.
        if (_cursor.isNull(_cursorIndexOfLastUsage)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfLastUsage);
        }
        _tmpLastUsage = TypeConverter.toDate(_tmp_2);
        _result.setLastUsage(_tmpLastUsage);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShortcutCandidate> findBySystemIds(final List<String> ids) {
    // Builds one placeholder per id: three ids give IN (?,?,?), bound at indexes 1 to 3.
    // Duplicates in the list just repeat a value.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ShortcutCandidate WHERE systemId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // There is no ORDER BY, so rows come back in SQLite's order rather than the order of ids, and
    // ids with no row are simply absent.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSystemId = _cursor.getColumnIndexOrThrow("systemId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfPayload = _cursor.getColumnIndexOrThrow("payload");
      final int _cursorIndexOfRegistered = _cursor.getColumnIndexOrThrow("registered");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfLastUsage = _cursor.getColumnIndexOrThrow("lastUsage");
      // Presized to the row count so the list does not grow while it is filled.
      final List<ShortcutCandidate> _result = new ArrayList<ShortcutCandidate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShortcutCandidate _item_1;
        final String _tmpSystemId;
        _tmpSystemId = _cursor.getString(_cursorIndexOfSystemId);
        final ShortcutType _tmpType;
        _tmpType = TypeConverter.toShortcutType(_cursor.getString(_cursorIndexOfType));
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item_1 = new ShortcutCandidate(_tmpSystemId,_tmpType,_tmpKey);
        final String _tmpPayload;
        _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
        _item_1.setPayload(_tmpPayload);
        final boolean _tmpRegistered;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRegistered);
        _tmpRegistered = _tmp != 0;
        _item_1.setRegistered(_tmpRegistered);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item_1.setPriority(_tmpPriority);
        final Date _tmpLastUsage;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastUsage)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastUsage);
        }
        _tmpLastUsage = TypeConverter.toDate(_tmp_1);
        _item_1.setLastUsage(_tmpLastUsage);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ShortcutCandidate> getTopShortcuts() {
    // Score = priority * (1 - (d/33)^2) + 50 if registered, where d is the days since lastUsage
    // (milliseconds cut to seconds, then divided by 86400). Priority 100 used 16.5 days ago scores
    // 75; the same candidate scores 0 at 33 days and -300 at 66 days, below a registered
    // priority-0 candidate at 50. A NULL lastUsage makes the score NULL, which SQLite sorts after
    // all numbers when descending. Only the four highest come back.
    final String _sql = "SELECT * FROM ShortcutCandidate ORDER BY priority * (-((1/33.0 * (strftime('%s','now') - lastUsage / 1000) / (24 * 60 * 60)) * (1/33.0 * (strftime('%s','now') - lastUsage / 1000) / (24 * 60 * 60))) + 1) + registered * 50 DESC LIMIT 4";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfSystemId = _cursor.getColumnIndexOrThrow("systemId");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfPayload = _cursor.getColumnIndexOrThrow("payload");
      final int _cursorIndexOfRegistered = _cursor.getColumnIndexOrThrow("registered");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final int _cursorIndexOfLastUsage = _cursor.getColumnIndexOrThrow("lastUsage");
      final List<ShortcutCandidate> _result = new ArrayList<ShortcutCandidate>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ShortcutCandidate _item;
        final String _tmpSystemId;
        _tmpSystemId = _cursor.getString(_cursorIndexOfSystemId);
        final ShortcutType _tmpType;
        _tmpType = TypeConverter.toShortcutType(_cursor.getString(_cursorIndexOfType));
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        _item = new ShortcutCandidate(_tmpSystemId,_tmpType,_tmpKey);
        final String _tmpPayload;
        _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
        _item.setPayload(_tmpPayload);
        final boolean _tmpRegistered;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRegistered);
        _tmpRegistered = _tmp != 0;
        _item.setRegistered(_tmpRegistered);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        final Date _tmpLastUsage;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastUsage)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastUsage);
        }
        _tmpLastUsage = TypeConverter.toDate(_tmp_1);
        _item.setLastUsage(_tmpLastUsage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteStaleExcept(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The cutoff is now minus 60 days in epoch seconds, times 1000 to match lastUsage in
    // milliseconds. Rows whose system id is in ids survive regardless, and a NULL lastUsage never
    // compares as older.
    _stringBuilder.append("DELETE FROM ShortcutCandidate WHERE lastUsage <   strftime('%s', 'now', '-60 days') * 1000 AND systemId NOT IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled per call because the placeholder count follows ids.size(); arguments are bound
    // before the transaction opens.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markRegistered(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One UPDATE sets registered to the result of the IN test for every row. With ids [a], row a
    // gets 1 and rows b and c get 0, so earlier registrations missing from the list are cleared.
    _stringBuilder.append("UPDATE ShortcutCandidate SET registered = `systemId` IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
