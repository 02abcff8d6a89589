/*
 * Handles a tap on an expandable row's toggle. It replaces that entry in the adapter's top-level
 * list with the result of toggleExpand and writes the list back. The change reaches the rows
 * through the shared entry holder. Nothing happens if the adapter is gone.
 */
package de.talnolor.app.menu.adapter;

import android.view.View;

import de.talnolor.app.menu.entries.ExpandableEntry;
import de.talnolor.app.menu.entries.NavigationMenuEntry;

import java.lang.ref.WeakReference;
import java.util.List;

class ExpandClickListener implements View.OnClickListener {

    private final WeakReference<TalnolorDrawerAdapter> adapterRef;
    private final ExpandableEntry entry;

    ExpandClickListener(WeakReference<TalnolorDrawerAdapter> adapterRef, ExpandableEntry entry) {
        this.adapterRef = adapterRef;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        TalnolorDrawerAdapter adapter = adapterRef.get();
        if (adapter != null) {
            List<NavigationMenuEntry> entries = adapter.getEntries();
            // The lookup uses equals, and an entry not found in the top-level list is ignored.
            if (entries.contains(entry)) {
                entries.set(entries.indexOf(entry), entry.toggleExpand());
                adapter.setEntries(entries);
            }
        }
    }

}
