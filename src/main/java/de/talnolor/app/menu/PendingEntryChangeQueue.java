/*
 * Buffers add and remove requests for menu entries and replays them, in the order they were made,
 * onto a caller's list.
 */
package de.talnolor.app.menu;

import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.app.menu.entries.PendingEntryChange;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

class PendingEntryChangeQueue {
    private final Queue<PendingEntryChange> pendingChanges = new LinkedList<>();

    public void enqueueAdd(NavigationMenuEntry newEntry) {
        pendingChanges.add(new PendingEntryChange(newEntry, 1));
    }

    public void enqueueRemove(NavigationMenuEntry finishedEntry) {
        pendingChanges.add(new PendingEntryChange(finishedEntry, 2));
    }

    /**
     * Drains the queue completely, so each change is applied once; removing an entry that is not
     * in the list leaves the list unchanged, and action codes other than 1 or 2 are dropped. The
     * list is then sorted by the entries' natural order, even when the queue was empty.
     */
    public void applyPendingChanges(List<NavigationMenuEntry> entries) {
        while (!pendingChanges.isEmpty()) {
            PendingEntryChange change = pendingChanges.poll();
            switch (change.getChangeAction()) {
                case 1: // add
                    entries.add(change.getEntry());
                    break;
                case 2: // remove
                    entries.remove(change.getEntry());
                    break;
            }
        }
        Collections.sort(entries);
    }
}
