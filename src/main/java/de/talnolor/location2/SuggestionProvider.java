/*
 * Base for debounced suggestion sources. Each query or location change cancels the pending search
 * task and schedules a new one on a Timer after delayMillis. When the task runs, it commits the
 * current query and location and calls the subclass's performSearch only if that pair differs from
 * the last committed one. Subclasses supply createTask; their SearchTask posts results, hint and
 * loading state to LiveData, and these posts stop once the task is cancelled. Queries shorter than
 * minQueryLength clear the results instead of searching.
 */
package de.talnolor.location2;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Place;
import de.talnolor.utils.Clock;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public abstract class SuggestionProvider implements LocationSearchViewModel {
    private final int delayMillis;
    private final int minQueryLength;
    /**
     * When true, acceptsItem passes only places of type 1.
     */
    final boolean filterByType;
    /**
     * When true, setRequest does nothing.
     */
    final boolean ignoreLocation;
    final Context context;

    private MutableLiveData<LocationList> resultsData = new MutableLiveData<>();
    private MutableLiveData<String> hintData = new MutableLiveData<>();
    private MutableLiveData<Boolean> loadingData = new MutableLiveData<>();

    private Timer timer = new Timer();
    private SearchTask pendingTask;

    /**
     * Starts empty, and setQuery turns null into empty, so the length check and equals never see
     * null.
     */
    private String query = "";
    private GeoPoint location;

    /**
     * The query and location of the last committed search; read and written under the object's
     * lock.
     */
    private String lastQuery;
    private GeoPoint lastLocation;

    SuggestionProvider(Context context, int delayMillis, int minQueryLength, boolean filterByType, boolean ignoreLocation) {
        this.context = context;
        this.delayMillis = delayMillis;
        this.minQueryLength = minQueryLength;
        this.filterByType = filterByType;
        this.ignoreLocation = ignoreLocation;

        // Observers get an empty list and a false loading flag right away.
        this.resultsData.setValue(new LocationList(context));
        this.loadingData.setValue(false);
    }

    @Override
    public void setQuery(String query) {
        if (query == null) {
            query = "";
        }
        this.query = query;
        refresh();
    }

    @Override
    public void setRequest(GeoPoint location) {
        if (ignoreLocation) return;

        // A new location triggers a refresh only when updateLocation says so.
        if (updateLocation(location)) {
            refresh();
        }
    }

    @Override
    public void clear() {
        if (pendingTask != null) {
            pendingTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        // refresh creates a new timer if a query arrives after clear.
        timer = null;
    }

    @Override
    public LiveData<LocationList> getResults() {
        return resultsData;
    }

    @Override
    public LiveData<String> getMessage() {
        return hintData;
    }

    @Override
    public LiveData<Boolean> isLoading() {
        return loadingData;
    }

    /**
     * Every query word must prefix some word of the label, after both are lowercased and split on
     * non-word characters. For example, "ber hb" matches "Berlin Hbf" but "ber ost" does not. An
     * empty needle splits into one empty word, which prefixes any word, so it matches every label.
     */
    static boolean matchesAllWords(String needle, String label) {
        String[] n = needle.trim().toLowerCase().split("\\W");
        for (String a : n) {
            if (!anyWordStartsWith(a, label)) return false;
        }
        return true;
    }

    private static boolean anyWordStartsWith(String needle, String label) {
        String[] l = label.trim().toLowerCase().split("\\W");
        for (String a : l) {
            if (a.startsWith(needle)) return true;
        }
        return false;
    }

    boolean acceptsItem(Place item) {
        return !filterByType || item.getType() == 1;
    }

    private void refresh() {
        // Only the newest request may run, so the previous task is cancelled first.
        if (pendingTask != null) {
            pendingTask.cancel();
        }
        hintData.postValue(null);
        if (query.length() < minQueryLength) {
            clearResults();
            // Resetting lastQuery makes the same query, typed again later, count as stale so it
            // searches again.
            synchronized (this) {
                lastQuery = null;
            }
        } else {
            pendingTask = createTask();

            // delay executing the search task
            Date time = Clock.getInstance().getDate();
            // Timer.schedule with a Date runs the task at that time, or at once if the time has
            // passed.
            time.setTime(time.getTime() + delayMillis);

            // in case clear() has been called
            if (timer == null) {
                timer = new Timer();
            }

            // A TimerTask can be scheduled only once, which is why createTask builds a fresh one
            // for each refresh.
            timer.schedule(pendingTask, time);
        }
    }

    private void clearResults() {
        resultsData.postValue(new LocationList(context));
        hintData.postValue(null);
        loadingData.postValue(false);
    }

    /**
     * Returns true only when the location is new and the provider was not already stale. If it was
     * stale, a task scheduled earlier, if any, reads the new location when it commits.
     */
    private synchronized boolean updateLocation(GeoPoint l) {
        if (l.equals(location)) return false;

        boolean changed = isStale();
        location = l;
        return !changed;
    }

    /**
     * Checks staleness and records the committed pair in one locked step.
     */
    private synchronized boolean commitRequest() {
        if (!isStale()) return false;

        lastQuery = query;
        lastLocation = location;

        return true;
    }

    private boolean isStale() {
        // Stale when the query or the location differs from the last committed pair, with null
        // locations compared safely.
        return !query.equals(lastQuery) || (lastLocation == null && location != null) || (lastLocation != null && !lastLocation.equals(location));
    }

    protected abstract SearchTask createTask();

    /**
     * An inner class, so subclasses construct it with provider.super() and publish into that
     * provider's LiveData.
     */
    abstract class SearchTask extends TimerTask {
        boolean cancelled;

        @Override
        public boolean cancel() {
            // TimerTask.cancel does not stop a run already in progress, so the flag lets run and
            // the publish methods drop their work.
            this.cancelled = true;
            return super.cancel();
        }

        @Override
        public void run() {
            if (cancelled) return;

            // Returns early when the same query and location were already searched, so a duplicate
            // task does nothing.
            if (!commitRequest()) return;
            performSearch(lastQuery, lastLocation);
        }

        protected abstract void performSearch(String query, GeoPoint location);

        protected void publishResults(LocationList results) {
            if (!cancelled) {
                // postValue lets results come from the timer thread.
                resultsData.postValue(results);
            }
        }

        protected void publishHint(String hint) {
            if (!cancelled) {
                hintData.postValue(hint);
            }
        }

        protected void setLoading(boolean loading) {
            if (!cancelled) {
                loadingData.postValue(loading);
            }
        }
    }
}
