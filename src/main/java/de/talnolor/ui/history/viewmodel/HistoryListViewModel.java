package de.talnolor.ui.history.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.talnolor.app.AppConfig;
import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.Place;
import de.talnolor.data.history.RequestHistoryEntry;
import de.talnolor.data.history.FilteredHistory;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.data.history.HistoryStore;
import de.talnolor.data.history.key.FixedKey;
import de.talnolor.data.history.key.HistoryKey;
import de.talnolor.data.history.key.IntPairKey;
import de.talnolor.data.history.key.ViewModelKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides the rows of a history list.
 *
 * @param <T> type of the history entries
 */
public class HistoryListViewModel<T> extends ViewModel {

    /**
     * Combines the store's entries and the current filter flags into one list of rows, with an
     * empty-state row and an optional fixed card.
     */
    private final HistoryStore<T> source;
    private final boolean sectioned;
    private final boolean navigationEnabled;
    private final boolean takeMeThereScrolling;
    private final int emptyMessage;
    private final int emptyStyle;
    private final MediatorLiveData<List<HistoryKey>> rows;
    private MutableLiveData<Integer> filterFlags = new MutableLiveData<>();
    private List<StoredEntry<T>> items;

    private HistoryListViewModel(Builder<T> builder) {

        source = builder.source;
        sectioned = builder.sectioned;
        // The bar is only part of the list when the builder asks for it and the config places it
        // under the list and enables it.
        navigationEnabled = builder.navigationEnabled
                && AppConfig.getInstance().getTakeMeThereBarPosition() == MainConfig.TakeMeThereBarPosition.UNDER
                && AppConfig.getInstance().isTakeMeThereEnabled();
        takeMeThereScrolling = AppConfig.getInstance().getBooleanOption("TAKEMETHERE_SCROLLING", true);
        // Zero means no message was set, so the generic no-favorites text is used.
        emptyMessage = builder.emptyMessage == 0 ? R.string.haf_history_no_favorites : builder.emptyMessage;
        emptyStyle = builder.emptyStyle;

        rows = new MediatorLiveData<>();

        // Either source firing rebuilds the whole row list, so items and filter may arrive in any
        // order.
        rows.addSource(builder.source.getLiveAll(), this::setItems);
        rows.addSource(filterFlags, this::onFilterChanged);
    }

    private void setItems(List<StoredEntry<T>> items) {
        this.items = items;
        rebuildRows();
    }

    private void onFilterChanged(Integer integer) {
        rebuildRows();
    }

    private void rebuildRows() {
        List<HistoryKey> newRows = new ArrayList<>();

        // A null item list, before the store has delivered, gives the same result as an empty one.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); ++i) {
                StoredEntry<T> item = items.get(i);

                // The filter only applies to Place values, and only once a flag value has been
                // set. Other entry types always pass.
                if (item.getValue() instanceof Place && filterFlags.getValue() != null) {
                    Place loc = (Place) item.getValue();

                    // Flags of 0 show everything. Otherwise a location is kept only if its match
                    // score shares a bit with the flags and is not -1. For example, with flags
                    // 0b0100, score 0b0110 is kept, 0b0011 is dropped and -1 is dropped, even
                    // though every bit is set.
                    if (filterFlags.getValue() != 0 && ((loc.getMatchScore() & filterFlags.getValue()) == 0 || loc.getMatchScore() == -1))
                        continue;
                }

                newRows.add(new ViewModelKey<>(items.get(i)));
            }
        }

        // fallback row for empty state
        if (newRows.size() == 0) {
            // The list is never empty. When nothing passes, a single row carries the message and
            // style for the empty view.
            newRows.add(new IntPairKey(emptyMessage, emptyStyle));
        }

        // add fixed card for "take me there" scrolling
        if (takeMeThereScrolling && navigationEnabled)
            newRows.add(0, new FixedKey());

        rows.setValue(newRows);
    }

    /**
     * @return whether the list is sectioned
     */
    public boolean isSectioned() {
        return sectioned;
    }

    /**
     * @return whether a "take me there bar" should be included
     */
    public boolean isNavigationEnabled() {
        return navigationEnabled;
    }

    /**
     * @return whether the "take me there bar" should be part of the list and scroll with it
     */
    public boolean isTakeMeThereScrolling() {
        return takeMeThereScrolling;
    }

    /**
     * @return stream of rows to display
     */
    public LiveData<List<HistoryKey>> getRows() {
        return rows;
    }

    /**
     * @return stream of the latest entry of the source
     */
    public LiveData<StoredEntry<T>> getRemovedItem() {
        return source.getLiveRemoved();
    }

    /**
     * Puts back the entry removed last; the rows rebuild through the live source.
     */
    public void restoreRemoved() {
        source.restoreRemoved();
    }

    /**
     * Forgets the entry removed last.
     */
    public void forgetRemoved() {
        source.forgetRemoved();
    }

    /**
     * @param item entry to check
     * @return whether the entry is not a favorite
     */
    private static boolean isVisible(StoredEntry item) {
        return !item.isFavorite();
    }

    /**
     * Removes all non-favorite entries of the store through a filtered view.
     */
    public void removeNonFavorites() {
        new FilteredHistory<T>(source, HistoryListViewModel::isVisible)
                .removeAll();
    }

    public void setFilter(int flags) {
        // Any change, including setting the same value again, triggers a rebuild.
        filterFlags.setValue(flags);
    }

    /**
     * @return whether the first entry of the source is a request history entry
     */
    public boolean hasHeader() {
        List<StoredEntry<T>> items = source.getAll();
        // Reads the store directly rather than the filtered rows.
        return items.size() > 0 && items.get(0) instanceof RequestHistoryEntry;
    }

    public static class Builder<T> {

        private final HistoryStore<T> source;
        private boolean sectioned;
        private boolean navigationEnabled;
        private int emptyMessage;
        private int emptyStyle;

        public Builder(HistoryStore<T> source) {
            this.source = source;
        }

        public Builder<T> setSectioned(boolean sectioned) {
            this.sectioned = sectioned;
            return this;
        }

        public Builder<T> setEmptyMessage(int emptyMessage) {
            this.emptyMessage = emptyMessage;
            return this;
        }

        public Builder<T> setNavigationEnabled(boolean navigationEnabled) {
            this.navigationEnabled = navigationEnabled;
            return this;
        }

        public HistoryListViewModel<T> build() {
            return new HistoryListViewModel<>(this);
        }

        public Builder<T> setEmptyStyle(int emptyStyle) {
            this.emptyStyle = emptyStyle;
            return this;
        }
    }
}
