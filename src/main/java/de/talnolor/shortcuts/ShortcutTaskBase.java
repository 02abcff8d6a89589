/*
 * Base AsyncTask for shortcut work. doInBackground delegates to runInBackground, which subclasses
 * override, and onPostExecute finishes an optional broadcast PendingResult once the work is done.
 * refreshShortcuts syncs the local ShortcutDao with the platform ShortcutManager: it prunes stale
 * stored entries, disables pinned shortcuts that lost their entry, publishes the top entries as
 * dynamic shortcuts, updates the still-stored pinned ones and records which ids are registered.
 * Shortcuts are recognised as this code's own by a boolean extra that buildShortcut sets.
 */
package de.talnolor.shortcuts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PersistableBundle;

import de.talnolor.app.ConfigOptions;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

class ShortcutTaskBase extends AsyncTask<Void, Void, Void> {

    /**
     * Held weakly, so a pending task does not keep the context alive; each use re-reads it and
     * stops if it has been collected.
     */
    protected final WeakReference<Context> contextRef;
    protected final ShortcutDao store;
    private final BroadcastReceiver.PendingResult pendingResult;

    ShortcutTaskBase(Context context, ShortcutDao store, BroadcastReceiver.PendingResult pendingResult) {
        contextRef = new WeakReference<>(context);
        this.store = store;
        this.pendingResult = pendingResult;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return runInBackground(voids);
    }

    protected Void runInBackground(Void... voids) {
        refreshShortcuts(null);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        finishResult(result);
    }

    protected void finishResult(Void result) {
        super.onPostExecute(result);
        // Every subclass shown passes null, so a finish happens only when a caller supplies a
        // pending result.
        if (pendingResult != null) {
            pendingResult.finish();
        }
    }

    void refreshShortcuts(ShortcutCandidate reportedShortcut) {
        // for disabled dynamic shortcuts do not update
        if (!ConfigOptions.getInstance().getBooleanOption("DYNAMIC_SHORTCUTS_ENABLED", false)) {
            return;
        }

        Context context = contextRef.get();
        if (context == null) return;

        // check if os does support shortcuts
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return;
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) return;

        // pinned shortcuts which were registered by us
        List<String> pinnedShortcutIds = manager.getPinnedShortcuts().stream()
                .filter(ShortcutTaskBase::isDynamicShortcut)
                .map(ShortcutInfo::getId)
                .collect(Collectors.toList());
        // Passes the ids of the pinned shortcuts created here; the DAO keeps those and decides
        // what else is stale.
        store.deleteStaleExcept(pinnedShortcutIds);

        // report that shortcut was used
        if (reportedShortcut != null) {
            manager.reportShortcutUsed(reportedShortcut.getSystemId());
        }

        // find pinned shortcuts which still exist in the local storage
        List<ShortcutCandidate> shortcutsFromStore = store.findBySystemIds(pinnedShortcutIds);

        // convert local shortcuts to IDs
        List<String> shortcutsFromStoreIdList = shortcutsFromStore.stream()
                .map(ShortcutCandidate::getSystemId)
                .collect(Collectors.toList());

        // disable pinned shortcuts which are no longer in the local storage
        manager.disableShortcuts(pinnedShortcutIds.stream()
                .filter(sid -> isNotInList(shortcutsFromStoreIdList, sid))
                .collect(Collectors.toList())
        );
        // Replaces the whole dynamic set with the DAO's top entries; buildShortcuts drops any
        // candidate whose type refuses to configure.
        manager.setDynamicShortcuts(buildShortcuts(context, store.getTopShortcuts()));
        // update the remaining pinned shortcuts from the local storage
        manager.updateShortcuts(buildShortcuts(context, shortcutsFromStore));

        // remember which dynamic shortcuts are registered now
        store.markRegistered(manager.getDynamicShortcuts().stream().map(ShortcutInfo::getId).collect(Collectors.toList()));
    }

    private static boolean isDynamicShortcut(ShortcutInfo info) {
        // A shortcut without extras, or without the marker flag, counts as not created here.
        return info.getExtras() != null && info.getExtras().getBoolean("de.talnolor.shortcuts.type.dynamic");
    }

    private static boolean isNotInList(List<String> list, String id) {
        return !list.contains(id);
    }

    private List<ShortcutInfo> buildShortcuts(Context context, List<ShortcutCandidate> list) {
        // Null results from buildShortcut are filtered out, so the returned list can be shorter
        // than the input.
        return list.stream().map(item -> buildShortcut(context, item))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    private static ShortcutInfo buildShortcut(Context context, ShortcutCandidate item) {
        // A higher priority gives a lower rank, which places the shortcut nearer the top. For
        // example, priority 10 gives rank Integer.MAX_VALUE - 10, which comes before priority 0 at
        // Integer.MAX_VALUE.
        ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, item.getSystemId())
                .setRank(Integer.MAX_VALUE - item.getPriority());

        if (item.getType().configureBuilder(context, item, builder)) {
            // mark the shortcut so it can be recognized as one of ours later
            PersistableBundle extras = new PersistableBundle();
            extras.putBoolean("de.talnolor.shortcuts.type.dynamic", true);
            // This marker extra is what isDynamicShortcut checks when the pinned shortcuts are
            // read back.
            builder.setExtras(extras);
            return builder.build();
        } else {
            return null;
        }
    }
}
