package de.talnolor.location.stationtable;

import androidx.lifecycle.Observer;

/**
 * Linked to view model events. Updates the scroll button text shown in this UI.
 */
class ScrollButtonTextObserver implements Observer<String> {

    /**
     * Text updates go straight to the footer view model.
     */
    final StationTableAdapter adapter;

    ScrollButtonTextObserver(StationTableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(String progressMessage) {
        this.applyScrollButtonText(progressMessage);
    }

    public void applyScrollButtonText(String progressMessage) {
        // The text is passed on unchanged, including null.
        this.adapter.footer.setScrollButtonText(progressMessage);
    }
}
