/*
 * Immutable pair of a menu entry and an ADD or REMOVE action that describes one queued change to
 * the drawer's entries.
 */
package de.talnolor.app.menu.entries;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Update object to change pending entries of Drawer. Contains action type and entry to perform
 * it with.
 */
public class PendingEntryChange {

    @IntDef({ADD, REMOVE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EntryChangeActionType {}

    /**
     * Only these two action values are declared; the constructor does not check its argument and
     * stores any other int as given.
     */
    public static final int ADD = 1;
    public static final int REMOVE = 2;

    private final @EntryChangeActionType int changeAction;
    private final NavigationMenuEntry entry;

    public PendingEntryChange(NavigationMenuEntry entry, @EntryChangeActionType int action) {
        this.entry = entry;
        this.changeAction = action;
    }

    public NavigationMenuEntry getEntry() {
        return entry;
    }

    public @EntryChangeActionType int getChangeAction() {
        return this.changeAction;
    }

}
