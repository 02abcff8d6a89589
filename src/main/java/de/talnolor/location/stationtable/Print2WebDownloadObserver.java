package de.talnolor.location.stationtable;

import androidx.lifecycle.Observer;

/**
 * Linked to view model events. Controls whether the P2W download for station tables is displayed
 * on this adapter.
 */
class Print2WebDownloadObserver implements Observer<Boolean> {

    /**
     * Registered only when P2W is configured; see observeViewModel.
     */
    final StationTableAdapter adapter;

    Print2WebDownloadObserver(StationTableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(Boolean visible) {
        this.applyPrint2WebDownloadVisible(visible);
    }

    public void applyPrint2WebDownloadVisible(Boolean visible) {
        // A null value hides the download.
        this.adapter.footer.setPrint2WebDownloadVisible(visible != null ? visible : false);
    }
}
