package de.talnolor.location.stationtable;

import androidx.lifecycle.Observer;

/**
 * Linked to view model events. Controls whether the P2W update for station tables is displayed
 * on this adapter.
 */
class Print2WebUpdateObserver implements Observer<Boolean> {

    /**
     * Registered only when P2W is configured; see observeViewModel.
     */
    final StationTableAdapter adapter;

    Print2WebUpdateObserver(StationTableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(Boolean visible) {
        this.applyPrint2WebUpdateVisible(visible);
    }

    public void applyPrint2WebUpdateVisible(Boolean visible) {
        // A null value hides the update control.
        this.adapter.footer.setPrint2WebUpdateVisible(visible != null ? visible : false);
    }
}
