/*
 * Binds one ShortcutCandidate into Room's INSERT OR REPLACE statement, which replaces a
 * conflicting stored row instead of failing, so re-inserting a candidate updates it.
 */
package de.talnolor.shortcuts;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.talnolor.data.TypeConverter;

class ShortcutInsertAdapter extends EntityInsertionAdapter<ShortcutCandidate> {
  final ShortcutDaoImpl owner;

  ShortcutInsertAdapter(ShortcutDaoImpl owner, RoomDatabase database) {
    super(database);
    this.owner = owner;
  }

  @Override
  public String createQuery() {
    // Changing this column list means renumbering every index in bind.
    return "INSERT OR REPLACE INTO `ShortcutCandidate`(`systemId`,`type`,`key`,`payload`,`registered`,`priority`,`lastUsage`) VALUES (?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement statement, ShortcutCandidate entity) {
    if (entity.getSystemId() == null) {
      statement.bindNull(1);
    } else {
      statement.bindString(1, entity.getSystemId());
    }
    final String _tmp;
    _tmp = TypeConverter.enumName(entity.getType());
    if (_tmp == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, _tmp);
    }
    if (entity.getKey() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getKey());
    }
    if (entity.getPayload() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getPayload());
    }
    final int _tmp_1;
    _tmp_1 = entity.isRegistered() ? 1 : 0;
    statement.bindLong(5, _tmp_1);
    statement.bindLong(6, entity.getPriority());
    final Long _tmp_2;
    _tmp_2 = TypeConverter.toLong(entity.getLastUsage());
    if (_tmp_2 == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, _tmp_2);
    }
  }
}
