/*
 * Brings the registered shortcuts in line with the current configuration. When dynamic shortcuts
 * are switched off, it removes all dynamic shortcuts and disables the pinned ones marked as
 * created here. Otherwise it calls refreshShortcuts only when one of the checked conditions shows
 * the registered set is out of date.
 */
package de.talnolor.shortcuts;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;

import de.talnolor.app.ConfigOptions;
import de.talnolor.app.MainConfig;

import java.util.List;
import java.util.stream.Collectors;

class ShortcutUpdateTask extends ShortcutTaskBase {

    ShortcutUpdateTask(Context context, ShortcutDao store) {
        super(context, store, null);
    }

    @Override
    protected Void runInBackground(Void... voids) {
        Context context = contextRef.get();
        if (context == null) return null;

        // check if os does support shortcuts
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return null;
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null) return null;

        // check for deactivation
        if (!ConfigOptions.getInstance().getBooleanOption("DYNAMIC_SHORTCUTS_ENABLED", false)) {
            manager.removeAllDynamicShortcuts();
            manager.disableShortcuts(manager.getPinnedShortcuts().stream()
                    .filter(ShortcutUpdateTask::isDynamicShortcut)
                    .map(ShortcutInfo::getId)
                    .collect(Collectors.toList())
            );
            return null;
        }

        // get current dynamic shortcut collection for auto init of top dynamic shortcuts
        List<ShortcutInfo> dynamicShortcuts = manager.getDynamicShortcuts();
        // A refresh is needed when nothing is registered yet but the store has top entries, or
        // when a type whose feature is off or prevented still has stored entries. For example,
        // take-me-there disabled with one stored entry of that type forces a refresh.
        boolean refresh = dynamicShortcuts.isEmpty() && !store.getTopShortcuts().isEmpty();
        refresh |= !MainConfig.getInstance().isTakeMeThereEnabled() && store.countByType(ShortcutType.TAKE_ME_THERE) > 0;
        refresh |= MainConfig.getInstance().isStationTableCallPrevented() && store.countByType(ShortcutType.STATION_TABLE) > 0;
        refresh |= MainConfig.getInstance().isTripSearchCallPrevented() && store.countByType(ShortcutType.CONNECTION) > 0;

        if (refresh) {
            refreshShortcuts(null);
        }

        return null;
    }

    private static boolean isDynamicShortcut(ShortcutInfo info) {
        // Same marker check as in the base class, whose copy is private.
        return info.getExtras() != null && info.getExtras().getBoolean("de.talnolor.shortcuts.type.dynamic");
    }

}
