package de.talnolor.utils;

import de.talnolor.data.TalnolorDateTime;

/**
 * Keeps a search from starting in the past once its start or target changes.
 */
public final class SearchTimeResolver {

    private SearchTimeResolver() {
    }

    /**
     * A time before the current minute is replaced by the current time. A null time (meaning
     * "now") and a time from the current minute on are returned as they are.
     */
    public static TalnolorDateTime resetSearchTimeIfNeeded(TalnolorDateTime time) {
        TalnolorDateTime now = new TalnolorDateTime();
        // Compared in whole minutes, so a time earlier within the current minute is kept, e.g.
        // 10:15:00 at 10:15:40.
        if (time != null && time.getMinutes() < now.getMinutes()) {
            return now;
        }
        return time;
    }
}
