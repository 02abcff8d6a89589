package de.talnolor.location.stationtable;

import androidx.lifecycle.Observer;

/**
 * Linked to view model events. Controls whether the buttons in the P2W panel for station tables are
 * enabled on this adapter.
 */
class Print2WebButtonsObserver implements Observer<Boolean> {

    /**
     * The observed value means loading: the buttons are disabled while it is true.
     */
    final StationTableAdapter adapter;

    Print2WebButtonsObserver(StationTableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(Boolean loading) {
        this.applyPrint2WebButtonsEnabled(loading);
    }

    public void applyPrint2WebButtonsEnabled(Boolean loading) {
        // Null counts as not loading, so the buttons stay enabled.
        this.adapter.footer.setPrint2WebButtonsEnabled(loading == null || !loading);
    }
}
