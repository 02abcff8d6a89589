package de.talnolor.location.stationtable;

import androidx.lifecycle.Observer;

/**
 * Linked to view model settings. Updates whether this UI displays departures in
 * "countdown mode".
 */
class CountdownObserver implements Observer<Boolean> {

    /**
     * The adapter is held strongly for as long as the LiveData keeps this observer.
     */
    final StationTableAdapter adapter;

    CountdownObserver(StationTableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(Boolean useCountdown) {
        this.applyCountdown(useCountdown);
    }

    public void applyCountdown(Boolean useCountdown) {
        // Null counts as off; the footer is then given the flag as the adapter now holds it.
        this.adapter.setCountdownMode(useCountdown != null ? useCountdown : false);
        adapter.footer.setCountdown(adapter.countdownEnabled);
    }
}
