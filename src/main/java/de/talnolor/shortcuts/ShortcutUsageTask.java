/*
 * Records one use of a shortcut candidate identified by type and key. It loads or creates the
 * stored entry, raises its priority, stamps the usage time and payload, and saves it. It then
 * refreshes the shortcuts and reports this one as used.
 */
package de.talnolor.shortcuts;

import android.content.Context;

import java.util.Date;
import java.util.concurrent.TimeUnit;

class ShortcutUsageTask extends ShortcutTaskBase {

    /**
     * A use within this window after the previous use adds less priority.
     */
    private static final long UPDATE_INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(15L);
    private final ShortcutType type;
    private final Payloaded payloadSource;
    private final Keyed keySource;

    ShortcutUsageTask(Context context, ShortcutDao store,
                      ShortcutType type,
                      Keyed keySource) {
        this(context, store, type, keySource, null);
    }

    ShortcutUsageTask(Context context, ShortcutDao store,
                      ShortcutType type,
                      Keyed keySource,
                      Payloaded payloadSource) {
        super(context, store, null);
        this.type = type;
        this.keySource = keySource;
        this.payloadSource = payloadSource;
    }

    private ShortcutCandidate findOrCreateEntry(ShortcutType type, String key) {
        ShortcutCandidate candidate = this.store.findByTypeAndKey(type, key);
        if (candidate != null) return candidate;

        candidate = new ShortcutCandidate(type, key);
        // A new entry starts at priority 0 and is stored only when runInBackground saves it.
        candidate.setPriority(0);
        return candidate;
    }

    @Override
    protected Void runInBackground(Void... voids) {
        String key = keySource.getKey();
        if (key == null) {
            // just don't save it if no key is given
            return null;
        }

        ShortcutCandidate item = findOrCreateEntry(type, key);
        Date now = new Date();
        // A first use, or a use 20 minutes after the last one, adds 10; a use 10 minutes after the
        // last one adds only 1, so quick repeats barely raise the priority.
        int additionalPriority = 10;
        if (item.getLastUsage() != null && (now.getTime() - item.getLastUsage().getTime() <= UPDATE_INTERVAL_MILLIS)) {
            additionalPriority = 1;
        }

        item.setPriority(item.getPriority() + additionalPriority);
        item.setLastUsage(now);
        // The payload is replaced on each use; without a payload source it is cleared to null.
        item.setPayload(payloadSource != null ? payloadSource.getPayload() : null);

        store.insertAll(item);

        refreshShortcuts(item);

        return null;
    }
}
