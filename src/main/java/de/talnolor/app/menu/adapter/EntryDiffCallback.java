/*
 * Compares two flattened lists of drawer rows for DiffUtil. Rows count as the same item when
 * equals holds. Their contents count as unchanged only when both positions hold the very same
 * instance, so an equal but newly created entry keeps its row but is bound again.
 */
package de.talnolor.app.menu.adapter;

import androidx.recyclerview.widget.DiffUtil;

import de.talnolor.app.menu.entries.NavigationMenuEntry;

import java.util.List;

class EntryDiffCallback extends DiffUtil.Callback {

    private final List<NavigationMenuEntry> oldList;
    private final List<NavigationMenuEntry> newList;

    /**
     * Creates a new DiffCallback between the provided lists
     *
     * @param oldList the old items before changes
     * @param newList the new Items after changes
     */
    public EntryDiffCallback(List<NavigationMenuEntry> oldList, List<NavigationMenuEntry> newList) {
        // Both lists are stored without copying, so they must not change while the diff is
        // computed.
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return this.oldList.size();
    }

    @Override
    public int getNewListSize() {
        return this.newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition) == newList.get(newItemPosition);
    }

}
