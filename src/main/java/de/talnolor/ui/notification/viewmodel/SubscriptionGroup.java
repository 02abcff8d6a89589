/*
 * Keeps a list of SubscriptionEntry rows in step with a list of data items and exposes them
 * through one adapter. setData first drops rows whose item is missing from the new data. It then
 * updates each matching row in place or appends a new row built by the entry factory, and notifies
 * the adapter once at the end. Every row gets forwarders that route its clicks to the group
 * listener and keep at most one row expanded at a time.
 */
package de.talnolor.ui.notification.viewmodel;

import android.content.Context;

import androidx.databinding.BaseObservable;

import de.talnolor.app.AppConfig;
import de.talnolor.ui.notification.adapter.SubscriptionEntryAdapter;
import de.talnolor.ui.notification.viewmodel.entry.EntryFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SubscriptionGroup<T> extends BaseObservable {

    private Context context;
    private List<SubscriptionEntry<T>> entries;
    private EntryFactory<T> entryFactory;
    private GroupListener<T> listener;
    private SubscriptionEntryAdapter entryAdapter;

    public SubscriptionGroup(Context context, EntryFactory<T> entryFactory, GroupListener<T> listener) {
        this.context = context;
        this.entryFactory = entryFactory;
        this.listener = listener;
        entries = new ArrayList<>();
        entryAdapter = new SubscriptionEntryAdapter<>(context, entries);
    }

    /**
     * Example: rows for A and B with data [B, C] removes A, calls setItem on B's row and appends a
     * row for C. Existing rows keep their order and new ones follow. A duplicate item in data
     * finds the row made for its first copy and sets it again.
     */
    public void setData(List<T> data) {
        removeStaleEntries(data);

        for (T item : data) {
            upsertEntry(item);
        }
        entryAdapter.notifyChanged();
    }

    /**
     * Iterator.remove deletes rows while walking the list without a
     * ConcurrentModificationException.
     */
    private void removeStaleEntries(List<T> data) {
        Iterator<SubscriptionEntry<T>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            if (isStale(iterator.next(), data)) {
                iterator.remove();
            }
        }
    }

    /**
     * A row is stale when no item in data matches it, so empty data marks every row stale and
     * setData with an empty list clears the group.
     */
    private boolean isStale(SubscriptionEntry<T> entry, List<T> data) {
        for (T item : data) {
            if (entry.containsData(item)) {
                return false;
            }
        }
        return true;
    }

    private void upsertEntry(T item) {
        SubscriptionEntry<T> existingEntry = findEntry(item);
        if (existingEntry == null) {
            addEntry(item);
        } else {
            existingEntry.setItem(item);
        }
    }

    /**
     * New rows start collapsed and go to the end. Each row gets its own forwarder instances, which
     * call back into this group's list and listener.
     */
    private void addEntry(T item) {
        SubscriptionEntry entry = new SubscriptionEntry<>(context, entryFactory.createEntry(item));
        entry.setExpandListener(new ExpandForwarder());
        entry.setActionListener(new ActionForwarder());
        entries.add(entry);
    }

    /**
     * Unlike setData, an item with no matching row is ignored, nothing is removed and the adapter
     * is not notified. Only the entry's own property notifications refresh the row.
     */
    public void updateItem(T item) {
        SubscriptionEntry<T> existingEntry = findEntry(item);
        if (existingEntry != null) {
            existingEntry.setItem(item);
        }
    }

    /**
     * Returns the first row whose model accepts the item, or null when none does.
     */
    private SubscriptionEntry<T> findEntry(T data) {
        for (SubscriptionEntry<T> entry : entries) {
            if (entry.containsData(data)) {
                return entry;
            }
        }
        return null;
    }

    public SubscriptionEntryAdapter getSubscriptionEntryAdapter() {
        return entryAdapter;
    }

    public void onAddClick() {
        if (listener != null) {
            listener.onAddClick();
        }
    }

    /**
     * Each row fires its expanded notification, but the expand listener is not called, so the
     * group listener hears nothing.
     */
    void collapseAll() {
        for (SubscriptionEntry<T> entry : entries) {
            entry.setExpanded(false);
        }
    }

    public int getSubscriptionCount() {
        return entries.size();
    }

    public boolean isShowAddButton() {
        // Read from AppConfig on every call; the button shows unless the option is set to false.
        return AppConfig.getInstance().getBooleanOption("PUSH_GROUPS_SHOW_ADD_BUTTON", true);
    }

    public interface GroupListener<T> {
        void onMessagesClicked(T item);

        void onDetailsClicked(T item);

        void onAlternativesClicked(T item);

        void onEditClicked(T item);

        void onDeleteClicked(T item);

        void onAddClick();

        void onGroupExpanded(SubscriptionGroup group);
    }

    /**
     * When a row expands, every other row collapses and then the group listener is told this group
     * expanded; a collapsing row triggers nothing.
     */
    private class ExpandForwarder implements SubscriptionEntry.ExpandListener {
        @Override
        public void onExpandedChanged(SubscriptionEntry entry, boolean expanded) {
            if (expanded) {
                for (SubscriptionEntry otherEntry : entries) {
                    if (otherEntry != entry) {
                        otherEntry.setExpanded(false);
                    }
                }

                if (listener != null) {
                    listener.onGroupExpanded(SubscriptionGroup.this);
                }
            }
        }
    }

    /**
     * Maps each row action to the matching group listener method and drops it when the group has
     * no listener.
     */
    private class ActionForwarder implements SubscriptionEntry.ActionListener<T> {
        @Override
        public void onDetailsClick(T item) {
            if (listener != null) {
                listener.onDetailsClicked(item);
            }
        }

        @Override
        public void onMessagesClick(T item) {
            if (listener != null) {
                listener.onMessagesClicked(item);
            }
        }

        @Override
        public void onEditClick(T item) {
            if (listener != null) {
                listener.onEditClicked(item);
            }
        }

        @Override
        public void onAlternativesClick(T item) {
            if (listener != null) {
                listener.onAlternativesClicked(item);
            }
        }

        @Override
        public void onDeleteClick(T item) {
            if (listener != null) {
                listener.onDeleteClicked(item);
            }
        }
    }
}
