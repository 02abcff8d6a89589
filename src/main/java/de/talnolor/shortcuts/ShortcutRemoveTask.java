package de.talnolor.shortcuts;

import android.content.Context;

/**
 * Deletes the stored entry with the given type and key, then republishes so its pinned shortcut is
 * disabled.
 */
class ShortcutRemoveTask extends ShortcutTaskBase {

    private final ShortcutType type;
    private final Keyed store2;

    ShortcutRemoveTask(Context context, ShortcutDao store,
                       ShortcutType type, Keyed store2) {
        super(context, store, null);
        this.type = type;
        this.store2 = store2;
    }

    @Override
    protected Void runInBackground(Void... voids) {
        store.deleteByTypeAndKey(type, store2.getKey());
        refreshShortcuts(null);
        return null;
    }
}
