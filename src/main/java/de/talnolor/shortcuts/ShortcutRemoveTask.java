/*
 * Deletes the stored shortcut entry for one type and key in the background. It then refreshes the
 * registered shortcuts so the removed entry no longer appears.
 */
package de.talnolor.shortcuts;

import android.content.Context;

class ShortcutRemoveTask extends ShortcutTaskBase {

    private final ShortcutType type;
    private final Keyed keySource;

    ShortcutRemoveTask(Context context, ShortcutDao store,
                       ShortcutType type, Keyed keySource) {
        super(context, store, null);
        this.type = type;
        this.keySource = keySource;
    }

    @Override
    protected Void runInBackground(Void... voids) {
        // The key is read from its source when the task runs, not when it is created.
        store.deleteByTypeAndKey(type, keySource.getKey());
        refreshShortcuts(null);
        return null;
    }
}
