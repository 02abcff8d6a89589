/*
 * Supplies the shared delete SQL that ShortcutDaoImpl acquires, binds with the type name at 1 and
 * the key at 2, then releases per call.
 */
package de.talnolor.shortcuts;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ShortcutDeleteByTypeAndKeyStatement extends SharedSQLiteStatement {
  final ShortcutDaoImpl owner;

  ShortcutDeleteByTypeAndKeyStatement(ShortcutDaoImpl owner, RoomDatabase database) {
    super(database);
    this.owner = owner;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM ShortcutCandidate WHERE type = ? AND `key` = ?";
  }
}
