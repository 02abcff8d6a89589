/*
 * Passes each new StationTableData from the view model to the adapter, which rebuilds its rows,
 * and then copies the remark and warning flags of that table into the footer.
 */
package de.talnolor.location.stationtable;

import androidx.lifecycle.Observer;

import de.talnolor.location.stationtable.entries.StationTableData;

/**
 * Linked to view model results. Updates the StationTableData content displayed in this UI.
 */
class EntryInformationObserver implements Observer<StationTableData> {

    final StationTableAdapter adapter;

    EntryInformationObserver(StationTableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(StationTableData data) {
        this.applyEntryInformation(data);
    }

    public void applyEntryInformation(StationTableData data) {
        // forward all data
        adapter.setStationTable(data);
        // A null table clears both footer flags, so markers from an earlier table do not stay
        // visible.
        if (data != null) {
            adapter.footer.setEntryInformation(data.hasRemarks, data.hasWarnings);
        } else {
            adapter.footer.setEntryInformation(false, false);
        }
    }
}
