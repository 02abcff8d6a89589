/*
 * Shows the drawer entries in a RecyclerView, taking its rows from the shared DrawerEntryHolder
 * rather than from its own setter. setEntries and ExpandClickListener write a copy into the
 * holder. The holder calls AdapterEntryObserver, which flattens the list into items, adds the
 * children of expanded entries, marks their positions and dispatches a DiffUtil diff.
 * getItemViewType packs the LayoutType ordinal with a child bit, and onCreateViewHolder unpacks it
 * to choose EntryViewHolder or ChildEntryViewHolder. View holders read the active tag and click
 * listener back while binding.
 */
package de.talnolor.app.menu.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import de.talnolor.app.menu.entries.ClickableMenuEntry;
import de.talnolor.app.menu.entries.DefaultEntry;
import de.talnolor.app.menu.entries.DividerLineEntry;
import de.talnolor.app.menu.entries.ExpandableEntry;
import de.talnolor.app.menu.entries.HeadlineEntry;
import de.talnolor.app.menu.entries.NavigationMenuEntry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

/**
 * An adapter mapping {@link NavigationMenuEntry} items to {@link RecyclerView} items.
 */
public final class TalnolorDrawerAdapter extends RecyclerView.Adapter<EntryViewHolder> {

    /**
     * The flattened rows actually shown. They differ from the holder's list whenever an entry is
     * expanded, and they are rebuilt only in onEntryListChanged.
     */
    private final List<NavigationMenuEntry> items = new ArrayList<>();

    /**
     * Bit i is set when row i is a child of an expanded entry. It is cleared and rebuilt together
     * with items.
     */
    private final BitSet childPositions = new BitSet();

    private final OnEntryClickListener clickListener;

    private String activeItemTag;
    /**
     * The holder keeps observers only through weak references. This strong field keeps the
     * observer alive as long as the adapter, while the observer's own weak reference still lets
     * the adapter be collected.
     */
    private final AdapterEntryObserver entryObserver = new AdapterEntryObserver(this);

    public TalnolorDrawerAdapter(OnEntryClickListener clickListener) {
        this.clickListener = clickListener;
        // observeEntries delivers the current list at once, so items is filled before the
        // constructor returns.
        DrawerEntryHolder.getInstance().observeEntries(entryObserver);
    }

    /**
     * Sets a copy of the given list as current entries.
     *
     * @param entries the list of new entries to set
     */
    public void setEntries(final List<NavigationMenuEntry> entries) {
        // items is not touched here. The update arrives through the holder's observer callback,
        // which also refreshes every other adapter registered with the holder.
        DrawerEntryHolder.getInstance().setEntries(new ArrayList<>(entries));
    }

    /**
     * Only one level is expanded: children are added as they are, without checking their own
     * expansion. Example: [A, E expanded with c1 and c2, B] gives items A, E, c1, c2, B, with
     * start 2 and size 4, so bits 2 and 3 are set.
     */
    private void flattenEntries(List<NavigationMenuEntry> entries) {
        for (NavigationMenuEntry entry : entries) {
            items.add(entry);
            if (entry instanceof ExpandableEntry) {
                ExpandableEntry expandableEntry = (ExpandableEntry) entry;
                if (expandableEntry.isExpanded()) {
                    int start = items.size();
                    // add the children of this entry
                    items.addAll(expandableEntry.getChildren());
                    // mark the indices of the range occurring in
                    // items as child entries for later decisions for
                    // view holder creation
                    childPositions.set(start, items.size());
                }
            }
        }
    }

    /**
     * Returns a copy of the underlying entry list
     * and thus can be modified afterwards without
     * interfering with this adapter.
     *
     * @return a defensive copy of this adapter's items.
     */
    public List<NavigationMenuEntry> getEntries() {
        // This is the holder's top-level list, not the flattened items, so children of expanded
        // entries are not separate elements in it.
        return new ArrayList<>(DrawerEntryHolder.getInstance().getEntries());
    }

    public void setActiveItemTag(String activeItemTag) {
        int oldPosition = -1;
        int newPosition = -1;

        // If several rows share a tag, the last match wins for both old and new position.
        for (int i = 0; i < items.size(); i++) {
            NavigationMenuEntry item = items.get(i);
            if (item.getTag().equals(this.activeItemTag)) oldPosition = i;
            if (item.getTag().equals(activeItemTag)) newPosition = i;
        }
        this.activeItemTag = activeItemTag;
        // Example: if the old tag is at row 3 and the new tag is at row 5, both rows are rebound
        // and EntryViewHolder updates their activated state. If neither tag is found, or both
        // resolve to the same row, nothing is redrawn.
        if (oldPosition != newPosition) {
            if (oldPosition != -1) notifyItemChanged(oldPosition);
            if (newPosition != -1) notifyItemChanged(newPosition);
        }
    }

    String getActiveItemTag() {
        return activeItemTag;
    }

    OnEntryClickListener getClickListener() {
        return clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        NavigationMenuEntry entry = items.get(position);
        LayoutType layout;
        // The order of checks decides the layout for an entry that implements more than one of
        // these types; any other type throws.
        if (entry instanceof DefaultEntry) {
            layout = LayoutType.LAYOUT_ID_ITEM;
        } else if (entry instanceof DividerLineEntry) {
            layout = LayoutType.LAYOUT_ID_DIVIDER;
        } else if (entry instanceof ExpandableEntry) {
            layout = LayoutType.LAYOUT_ID_EXPANDABLE;
        } else if (entry instanceof HeadlineEntry) {
            layout = LayoutType.LAYOUT_ID_HEADLINE;
        } else {
            throw new IllegalArgumentException("Unknown entry type " + entry.getClass().getSimpleName());
        }
        // Bit 15 marks child rows. Example: a child DividerLineEntry has ordinal 2, giving 2 |
        // 32768 = 32770.
        int extraFlag = this.childPositions.get(position) ? 1 << 15 : 0;
        return layout.ordinal() | extraFlag;
    }

    @Override
    public EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The mask clears bit 15, so 32770 becomes layout index 2; an index outside LayoutType
        // throws.
        final int extraFlag = ~(1 << 15);
        int layoutIndex = viewType & extraFlag;
        if (layoutIndex < 0 || layoutIndex >= LayoutType.values().length) {
            throw new IllegalArgumentException("unknown view type " + layoutIndex);
        }
        final LayoutType layout = LayoutType.values()[layoutIndex];
        // Rows with the child bit get a ChildEntryViewHolder, which places the layout inside the
        // child row layout.
        return (viewType & (1 << 15)) == (1 << 15)
                ? createChildViewHolder(parent, layout)
                : createViewHolder(parent, layout);
    }

    private ChildEntryViewHolder createChildViewHolder(ViewGroup parent, LayoutType layout) {
        return new ChildEntryViewHolder(this, parent, layout.layoutRes);
    }

    private EntryViewHolder createViewHolder(ViewGroup parent, LayoutType layout) {
        return new EntryViewHolder(this, parent, layout.layoutRes);
    }

    @Override
    public void onBindViewHolder(EntryViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    private static class AdapterEntryObserver implements DrawerEntryHolder.EntryListObserver {

        private final WeakReference<TalnolorDrawerAdapter> adapterRef;

        public AdapterEntryObserver(TalnolorDrawerAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onEntryListChanged(List<NavigationMenuEntry> entries) {
            TalnolorDrawerAdapter adapter = adapterRef.get();
            if (adapter != null) {
                // The snapshot is taken before clearing, because items is rebuilt in place and the
                // diff needs the old rows.
                List<NavigationMenuEntry> oldEntries = new ArrayList<>(adapter.items);
                adapter.items.clear();
                adapter.childPositions.clear();
                adapter.flattenEntries(entries);

                // Move detection is on, and the result is sent to the adapter as fine-grained
                // notify calls instead of a full refresh.
                DiffUtil.calculateDiff(new EntryDiffCallback(oldEntries, adapter.items), true).dispatchUpdatesTo(adapter);
            }
        }
    }

    /**
     * Callback used to notify listeners about taps on an
     * item's view.
     */
    public interface OnEntryClickListener {

        /**
         * Called when an entry is clicked.
         *
         * @param context the context of the clicked view
         * @param entry   the clicked entry
         */
        void onEntryClicked(Context context, ClickableMenuEntry entry);

    }

}
