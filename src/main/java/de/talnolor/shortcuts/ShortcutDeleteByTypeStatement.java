/*
 * Supplies the shared delete-all-of-one-type SQL that ShortcutDaoImpl.countByType binds with the
 * type name, returning the deleted row count.
 */
package de.talnolor.shortcuts;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class ShortcutDeleteByTypeStatement extends SharedSQLiteStatement {
  final ShortcutDaoImpl owner;

  ShortcutDeleteByTypeStatement(ShortcutDaoImpl owner, RoomDatabase database) {
    super(database);
    this.owner = owner;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM ShortcutCandidate WHERE type = ?";
  }
}
