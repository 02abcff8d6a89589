/*
 * A LinearLayoutManager that refuses vertical scrolling, so a RecyclerView using it does not
 * scroll vertically by itself; the fragment is only stored.
 */
package de.talnolor.ui.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

class NonScrollingLayoutManager extends LinearLayoutManager {

    final SettingsFragment fragment;

    NonScrollingLayoutManager(SettingsFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * Always answers this layout manager capability check with false.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
