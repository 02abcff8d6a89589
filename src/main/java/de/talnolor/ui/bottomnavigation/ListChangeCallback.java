/*
 * Connects an observable list of entries to its bottom navigation bar. Every kind of change,
 * whether a whole-list change, range change, insert, move or removal, triggers a full refreshTabs.
 * Positions and counts are ignored, and the tabs are rebuilt from scratch.
 */
package de.talnolor.ui.bottomnavigation;

import androidx.databinding.ObservableList;

class ListChangeCallback extends ObservableList.OnListChangedCallback {
    final BottomNavigationBar bar;

    ListChangeCallback(BottomNavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public void onChanged(ObservableList sender) {
        bar.refreshTabs();
    }

    @Override
    public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
        bar.refreshTabs();
    }

    @Override
    public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
        bar.refreshTabs();
    }

    @Override
    public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
        bar.refreshTabs();
    }

    @Override
    public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
        bar.refreshTabs();
    }
}
