/*
 * Adds width settings for an ungrouped row: a fixed signet width and a time column width that
 * follows the countdown flag. In countdown mode updateByTime reloads the stop so that
 * time-dependent values recompute. In clock mode it does nothing.
 */
package de.talnolor.location.stationtable.entries;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import de.talnolor.data.RouteLeg;

/**
 * ViewModel for entries that are displayed without being grouped.
 */
public class UngroupedEntryViewModel extends EntryViewModel {

    private final int signetMinWidth;
    private final int clockMinWidth;
    private final int countdownMinWidth;
    /**
     * As a field initializer this runs after the super constructor, so isCountdown() already
     * exists. The width fields are assigned afterwards, but the mapper reads them only when the
     * mapping runs, which happens once the LiveData is observed.
     */
    private final LiveData<Integer> timeMinWidth = Transformations.map(isCountdown(), new MinWidthMapper());

    public UngroupedEntryViewModel(EntryTextBuilder entryTextBuilder, RouteLeg route, boolean departure, boolean isCountdown, boolean showStationName, int signetMinWidth, int clockMinWidth, int countdownMinWidth) {
        super(entryTextBuilder, route, departure, isCountdown, showStationName);
        this.signetMinWidth = signetMinWidth;
        this.clockMinWidth = clockMinWidth;
        this.countdownMinWidth = countdownMinWidth;
    }

    /**
     * Entry has altered by the current time.
     * Update the internal data.
     */
    @Override
    public void updateByTime() {
        if (isCountdownValue()) {
            reloadStop();
        }
    }

    public int getSignetMinWidth() {
        return signetMinWidth;
    }

    public LiveData<Integer> getTimeMinWidth() {
        return timeMinWidth;
    }

    private class MinWidthMapper implements androidx.arch.core.util.Function {
        @Override
        public Object apply(Object input) {
            return selectMinWidth((Boolean) input);
        }

        public Integer selectMinWidth(Boolean isCountdown) {
            // Null or false selects the clock width. Example: with a clock width of 48 and a
            // countdown width of 32, the value is 32 while counting down and 48 otherwise.
            return isCountdown != null && isCountdown ? countdownMinWidth : clockMinWidth;
        }
    }
}
