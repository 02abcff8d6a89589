/*
 * Combines several location search sources into one results stream, one loading flag and one hint.
 * Each source is registered under its Source key. Query, location and clear calls are forwarded to
 * every source. The sources' LiveData are observed through MediatorLiveData, whose observers store
 * each new value in that source's SourceState and then recompute the combined output. History is
 * always registered; online, kernel and contacts depend on the constructor flags.
 */
package de.talnolor.location2;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import de.talnolor.data.GeoPoint;

import java.util.HashMap;
import java.util.Map;

public class SuggestionAggregator implements LocationSearchViewModel {
    /**
     * Latest per-source values, written by the source observers and read when results, hint and
     * loading are recomputed.
     */
    final Map<LocationListItem.Source, SourceState> sources = new HashMap<>();
    private final Context context;
    private final MediatorLiveData<LocationList> resultsData = new MediatorLiveData<>();
    private final MediatorLiveData<Boolean> loadingData = new MediatorLiveData<>();
    private final MediatorLiveData<String> hintData = new MediatorLiveData<>();

    public SuggestionAggregator(Context context, boolean online, boolean kernel, boolean favoritesOnly, String products, String geoFilter) {
        this.context = context;

        registerSource(LocationListItem.Source.HISTORY, new HistoryProvider(context, favoritesOnly));
        if (online) {
            registerSource(LocationListItem.Source.ONLINE, new OnlineLocationRequest(context, favoritesOnly, products, geoFilter));
        }
        if (kernel) {
            registerSource(LocationListItem.Source.KERNEL, new KernelProvider(context));
        }
        // Contacts are left out when only favorites are wanted.
        if (!favoritesOnly) {
            registerSource(LocationListItem.Source.CONTACTS, new ContactProvider(context));
        }

    }

    @Override
    public void setQuery(String query) {
        for (SourceState state : sources.values()) {
            state.provider.setQuery(query);
        }
    }

    @Override
    public void setRequest(GeoPoint l) {
        for (SourceState state : sources.values()) {
            state.provider.setRequest(l);
        }
    }

    @Override
    public void clear() {
        for (SourceState state : sources.values()) {
            state.provider.clear();
        }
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
     * Local results (history, contacts, kernel) are concatenated and sorted. Only when online
     * results exist is the local part capped before the online ones are appended and everything is
     * re-sorted. For example, 6 local and 3 online items give 4 local plus 3 online; with no
     * online results, all 6 local items stay.
     */
    final void publish() {
        LocationList output = new LocationList(context);

        // first merge local results
        if (hasResults(LocationListItem.Source.HISTORY)) {
            addResults(output, LocationListItem.Source.HISTORY);
        }

        if (hasResults(LocationListItem.Source.CONTACTS)) {
            addResults(output, LocationListItem.Source.CONTACTS);
        }
        if (hasResults(LocationListItem.Source.KERNEL)) {
            addResults(output, LocationListItem.Source.KERNEL);
        }

        // sort the local results
        output.sortItems();

        if (hasResults(LocationListItem.Source.ONLINE)) {
            // cap the local results at 4 items
            output.truncate(4);

            addResults(output, LocationListItem.Source.ONLINE);

            // make sure items are sorted again
            output.sortItems();
        }

        resultsData.setValue(output);
        // Run after the new list is set, since the hint depends on whether that list is empty.
        updateHint();
    }

    private boolean hasResults(LocationListItem.Source source) {
        return sources.get(source) != null && sources.get(source).results != null && !sources.get(source).results.isEmpty();
    }

    private void addResults(LocationList output, LocationListItem.Source source) {
        output.addAll(sources.get(source).results);
    }

    /**
     * A hint is shown only when a merged list exists and is empty. The first non-empty source hint
     * in HashMap iteration order wins, so that order, not registration order, decides between
     * several hints.
     */
    final void updateHint() {
        String hint = null;
        LocationList r = resultsData.getValue();
        if (r == null || !r.isEmpty()) {
            hint = null;
        } else {
            for (SourceState state : sources.values()) {
                if (state.hint != null && !state.hint.isEmpty()) {
                    hint = state.hint;
                    break;
                }
            }
        }

        // The value is set only when it differs, null included, so observers are not notified for
        // repeats.
        if ((hintData.getValue() == null && hint != null) || (hintData.getValue() != null && !hintData.getValue().equals(hint))) {
            hintData.setValue(hint);
        }
    }

    /**
     * Overall loading is true while any source reports loading.
     */
    final void updateLoading() {
        boolean loading = false;

        for (SourceState state : sources.values()) {
            if (state.loading) {
                loading = true;
                break;
            }
        }

        // Published on the first call, when no value exists yet, and afterwards only on change.
        if (loadingData.getValue() == null || loadingData.getValue() != loading) {
            loadingData.setValue(loading);
        }
    }

    /**
     * The state goes into the map before the addSource calls, because an active mediator can call
     * an observer at once for a source that already holds a value, and the observer looks up this
     * state.
     */
    private void registerSource(LocationListItem.Source type, LocationSearchViewModel viewModel) {
        SourceState state = new SourceState(viewModel);
        sources.put(type, state);
        resultsData.addSource(viewModel.getResults(), new SourceResultsObserver(this, type));
        hintData.addSource(viewModel.getMessage(), new SourceHintObserver(this, type));
        loadingData.addSource(viewModel.isLoading(), new SourceLoadingObserver(this, type));
    }

    /**
     * Cached latest results, hint and loading flag of one source, next to the provider that
     * produces them.
     */
    static class SourceState {
        final LocationSearchViewModel provider;
        LocationList results;
        String hint;
        boolean loading;

        private SourceState(LocationSearchViewModel provider) {
            this.provider = provider;
        }
    }
}
