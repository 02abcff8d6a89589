/*
 * Forwards a tap on a row to the adapter's OnEntryClickListener, with the tapped view's context
 * and the entry bound to the row. The adapter is held weakly, so a tap after it is collected is
 * dropped.
 */
package de.talnolor.app.menu.adapter;

import android.view.View;

import de.talnolor.app.menu.entries.ClickableMenuEntry;

import java.lang.ref.WeakReference;

class EntryClickListener implements View.OnClickListener {

    private final WeakReference<TalnolorDrawerAdapter> adapterRef;
    private final ClickableMenuEntry entry;

    EntryClickListener(WeakReference<TalnolorDrawerAdapter> adapterRef, ClickableMenuEntry entry) {
        this.adapterRef = adapterRef;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        TalnolorDrawerAdapter adapter = adapterRef.get();
        if (adapter != null) {
            adapter.getClickListener().onEntryClicked(v.getContext(), entry);
        }
    }

}
