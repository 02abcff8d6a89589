package de.talnolor.location.stationtable;

import androidx.lifecycle.Observer;

/**
 * Linked to view model settings. Updates whether this UI displays every single station table entry
 * or groups entries.
 */
class GroupModeObserver implements Observer<Boolean> {

    /**
     * The adapter whose grouping and footer this observer changes.
     */
    final StationTableAdapter adapter;

    final StationTableModel model;

    GroupModeObserver(StationTableAdapter adapter, StationTableModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onChanged(Boolean useGroup) {
        this.applyGroupMode(useGroup);
    }

    public void applyGroupMode(Boolean useGroup) {
        // sync internal state with active boolean
        this.adapter.setGroupMode(useGroup != null ? useGroup : false);
        // Reads the flag back after setGroupMode, so the footer matches the adapter even when
        // nothing changed.
        this.adapter.footer.setGrouped(this.adapter.grouped);

        // touch the scroll button
        adapter.updateScrollButton(model.getActions().getResultState().getValue());
    }
}
