/*
 * Holds one station table row as LiveData values for data binding, all derived from the single
 * RouteLeg given at construction. The entry feeds the stop, and the stop feeds the stop name, the
 * platform text and flags, and the stop-time update. The departure and countdown flags feed the
 * same outputs, so a change to either LiveData recomputes what depends on it. Mediator sources run
 * only while their mediator is observed. The content description is the exception: it is built
 * eagerly in the constructor and then cached. Subclasses decide through updateByTime how the row
 * refreshes over time.
 */
package de.talnolor.location.stationtable.entries;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import de.talnolor.app.AppConfig;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.RouteLeg;
import de.talnolor.data.Part;
import de.talnolor.ui.adapter.DataAdapter;
import de.talnolor.ui.view.StopTimeView;
import de.talnolor.utils.livedata.InitialValueLiveData;

public abstract class EntryViewModel {

    /**
     * Set only once, in the constructor, so entry.getValue() and currentEntry always refer to the
     * same leg.
     */
    private final MutableLiveData<RouteLeg> entry = new MutableLiveData<>();
    private final MediatorLiveData<StopTimeView.StopTimeUpdate> stopTimeViewUpdate = new MediatorLiveData<>();

    private final MediatorLiveData<Part> stop = new MediatorLiveData<>();
    /**
     * Maps each stop to the entry factory's station description, or to null when the stop is null.
     * The isDepartureValue() check is read at mapping time.
     */
    private final LiveData<String> stopName = Transformations.map(stop, new PlatformTextMapper());

    private final MediatorLiveData<String> platformText = new MediatorLiveData<>();
    private final MutableLiveData<Boolean> platformVisible = new InitialValueLiveData<>(false);
    private final MutableLiveData<Boolean> platformChange = new InitialValueLiveData<>(false);
    private final MutableLiveData<Boolean> departure;
    private final MutableLiveData<Boolean> countdown;
    private final MutableLiveData<Boolean> stationNameVisible;

    private final MediatorLiveData<CharSequence> directionText = new MediatorLiveData<>();
    private final LiveData<Drawable> productIcon = Transformations.map(entry, new ProductIconMapper());

    private final MutableLiveData<DataAdapter> messageAdapter = new MutableLiveData<>();
    private final LiveData<Boolean> messageListVisible = Transformations.map(messageAdapter, new MessagesPresentMapper());

    private final MutableLiveData<DataAdapter> messageIconAdapter = new MutableLiveData<>();
    private final LiveData<Boolean> messageIconListVisible = Transformations.map(messageIconAdapter, new MessageIconsPresentMapper());

    private final LiveData<Boolean> cancelTextVisible = Transformations.map(entry, new CancelledFlagMapper());
    private final MediatorLiveData<String> contentDescription = new MediatorLiveData<>();
    private final MutableLiveData<Boolean> clickable = new InitialValueLiveData<>(false);
    private final MutableLiveData<Boolean> showDivider = new InitialValueLiveData<>(true);
    private final EntryTextBuilder entryFactory;

    /**
     * The fixed leg read directly by the content description, stop time, day number and entry id,
     * without going through the entry LiveData.
     */
    private final de.talnolor.data.RouteLeg currentEntry;
    private View.OnClickListener entryClickListener;

    /**
     * initialEntry must be non-null. The eager content description built below reads its part and
     * its start without any null check.
     */
    public EntryViewModel(EntryTextBuilder entryFactory, RouteLeg initialEntry, boolean isDeparture, boolean isCountdown, boolean showStationName) {
        this.entryFactory = entryFactory;
        currentEntry = initialEntry;

        entry.setValue(initialEntry);
        // Both message adapters are built once from the initial leg and are not rebuilt later.
        messageAdapter.setValue(entryFactory.createJourneyAdapter(initialEntry));
        messageIconAdapter.setValue(entryFactory.createJourneyInfoAdapter(initialEntry));
        // These three LiveData must exist before the eager content description build below, which
        // reads all three of them.
        departure = new InitialValueLiveData<>(isDeparture);
        countdown = new InitialValueLiveData<>(isCountdown);
        stationNameVisible = new InitialValueLiveData<>(showStationName);

        // Wiring: entry drives the stop, stop and departure drive the platform text, and entry and
        // departure drive the direction text. Separate updater instances per source are harmless
        // because each one reads current values, not the changed value.
        stop.addSource(entry, new StopUpdater());
        platformText.addSource(stop, new PlatformUpdater());
        platformText.addSource(departure, new PlatformUpdater());
        directionText.addSource(entry, new DirectionTextUpdater(entryFactory));
        directionText.addSource(departure, new DirectionTextUpdater(entryFactory));

        ContentDescriptionUpdater contentDescriptionUpdater = new ContentDescriptionUpdater(entryFactory);
        // Builds the description immediately, so it has a value before any observer attaches. When
        // the sources later fire on activation, the cache makes those callbacks return early,
        // because the leg and the countdown flag are unchanged.
        contentDescriptionUpdater.onChanged(null);
        contentDescription.addSource(entry, contentDescriptionUpdater);
        contentDescription.addSource(countdown, contentDescriptionUpdater);

        // One observer is shared by stop, countdown and departure. Each change emits a fresh
        // StopTimeUpdate.
        StopTimeViewObserver stopTimeViewObserver = new StopTimeViewObserver();

        stopTimeViewUpdate.addSource(stop, stopTimeViewObserver);
        stopTimeViewUpdate.addSource(countdown, stopTimeViewObserver);
        stopTimeViewUpdate.addSource(departure, stopTimeViewObserver);
    }

    public LiveData<de.talnolor.data.RouteLeg> getEntry() {
        return entry;
    }

    public LiveData<Part> getStop() {
        return stop;
    }

    /**
     * Re-sets the same stop so that all of its observers recompute: stop name, platform text and
     * flags, and the stop-time update. UngroupedEntryViewModel calls this in countdown mode.
     */
    protected void reloadStop() {
        stop.setValue(stop.getValue());
    }

    /**
     * A null countdown value counts as false. In isDepartureValue, by contrast, a null value
     * counts as a departure.
     */
    protected boolean isCountdownValue() {
        Boolean currentValue = isCountdown().getValue();
        return currentValue != null && currentValue;
    }

    /**
     * For a departure this returns the part's duration; otherwise it returns the part's minutes of
     * delay. Both are read from currentEntry.
     */
    public int getStopTime() {
        return isDepartureValue() ? currentEntry.getPart().getDuration() : currentEntry.getPart().getMinutesDelay();
    }

    public LiveData<String> getStopName() {
        return stopName;
    }

    public LiveData<Boolean> isCountdown() {
        return countdown;
    }

    public void setCountdown(boolean value) {
        countdown.setValue(value);
    }

    public LiveData<String> getPlatformText() {
        return platformText;
    }

    public LiveData<Boolean> isPlatformVisible() {
        return platformVisible;
    }

    public LiveData<Boolean> hasPlatformChange() {
        return platformChange;
    }

    public LiveData<Boolean> isDeparture() {
        return departure;
    }

    public boolean isDepartureValue() {
        return departure.getValue() == null || departure.getValue();
    }

    public int getDaysIntValue() {
        return currentEntry.getStart().getDayNumber();
    }

    public LiveData<StopTimeView.StopTimeUpdate> getStopTimeViewUpdate() {
        return stopTimeViewUpdate;
    }

    public LiveData<CharSequence> getDirectionText() {
        return directionText;
    }

    public LiveData<Boolean> isStationNameVisible() {
        return stationNameVisible;
    }

    public LiveData<Drawable> getProductIcon() {
        return productIcon;
    }

    public LiveData<String> getContentDescription() {
        return contentDescription;
    }

    public LiveData<DataAdapter> getMessageAdapter() {
        return messageAdapter;
    }

    public LiveData<Boolean> isMessageListVisible() {
        return messageListVisible;
    }

    public LiveData<DataAdapter> getMessageIconAdapter() {
        return messageIconAdapter;
    }

    public LiveData<Boolean> isMessageIconListVisible() {
        return messageIconListVisible;
    }

    public LiveData<Boolean> isCancelTextVisible() {
        return cancelTextVisible;
    }

    /**
     * A null listener marks the row as not clickable, and onClick then does nothing.
     */
    public void setEntryClickListener(View.OnClickListener entryClickListener) {
        this.entryClickListener = entryClickListener;
        clickable.setValue(entryClickListener != null);
    }

    public void onClick(View v) {
        if (entryClickListener != null) {
            entryClickListener.onClick(v);
        }
    }

    public LiveData<Boolean> isClickable() {
        return clickable;
    }

    /**
     * Returns the hash of the leg id, or 0 when there is no leg. Two distinct ids can produce the
     * same value.
     */
    public int getEntryId() {
        return currentEntry != null ? currentEntry.getId().hashCode() : 0;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider.setValue(showDivider);
    }

    public MutableLiveData<Boolean> getShowDivider() {
        return showDivider;
    }

    /**
     * @param currentStop The stop to check.
     * @return True, if the related platform was changed.
     */
    private boolean isPlatformChanged(Part currentStop) {
        // A null stop gives false. Departures test the part's partial flag; all other entries test
        // its cancelled flag.
        return currentStop != null && (isDepartureValue() ? currentStop.isPartial() : currentStop.isCancelled());
    }

    /**
     * @param currentEntry The entry to check.
     * @return True, if the entry was cancelled for whatever reason.
     */
    private boolean isEntryCancelled(RouteLeg currentEntry) {
        boolean isCancelled = false;
        // Always false when the app config uses tags on messages, or when there is no entry.
        if (currentEntry != null && !AppConfig.getInstance().isTagsOnMessagesUsed()) {
            Part currentStop = currentEntry.getPart();
            // Departures check the stop's interchange flag and other entries its terminal flag. A
            // problem state of CANCEL counts either way. Example: a non-departure with terminal
            // false and state CANCEL gives true.
            boolean isCancelledFirstOrLastStop = isDepartureValue() ? currentStop.isInterchange() : currentStop.isTerminal();
            boolean isJourneyCancelled = currentEntry.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL;
            isCancelled = isCancelledFirstOrLastStop || isJourneyCancelled;
        }
        return isCancelled;
    }

    public abstract void updateByTime();

    private class StopUpdater implements Observer {
        @Override
        public void onChanged(Object t) {
             RouteLeg currentEntry = (RouteLeg) t;
             updateStop(currentEntry);
        }

        /**
         * A null leg gives a null stop, which the stop name mapper turns into a null name.
         */
        public void updateStop(RouteLeg entry) {
            stop.setValue(entry != null ? entry.getPart() : null);
        }
    }

    private class PlatformTextMapper implements androidx.arch.core.util.Function {
        @Override
        public Object apply(Object input) {
            return getPlatformText((Part) input);
        }

        public String getPlatformText(Part part) {
            return part != null ? entryFactory.getStationDescription(part, isDepartureValue()) : null;
        }
    }

    private class PlatformUpdater implements Observer {
        @Override
        public void onChanged(Object t) {
            // Reads the stop LiveData rather than the callback argument. This updater also reacts
            // to departure changes, and there the argument is a Boolean.
            Part part = stop.getValue();
            String platformText = entryFactory.getPlatformText(part, isDepartureValue());
            EntryViewModel.this.platformText.setValue(platformText);
            // The platform is shown only when the text is non-empty.
            platformVisible.setValue(!TextUtils.isEmpty(platformText));
            platformChange.setValue(isPlatformChanged(part));

            if (part != null) {
                boolean isDeparture = isDepartureValue();
                boolean isPlatformChange = isDeparture ? part.isPartial() : part.isCancelled();
                platformChange.setValue(isPlatformChange);
            } else {
                platformChange.setValue(false);
            }
        }
    }

    private class DirectionTextUpdater implements Observer {
        private final EntryTextBuilder entryFactory;

        public DirectionTextUpdater(EntryTextBuilder entryFactory) {
            this.entryFactory = entryFactory;
        }

         @Override
         public void onChanged(Object t) {
             // Reads entry directly for the same reason: a departure change delivers a Boolean,
             // not a leg.
             directionText.setValue(entryFactory.getJourneyText(entry.getValue(), isDepartureValue()));
         }
    }

    private class ProductIconMapper implements androidx.arch.core.util.Function {
        public Drawable toProductIcon(RouteLeg entry) {
            // Uses the entry LiveData's current value rather than the mapped argument. Both are
            // the same leg, because entry is set only once.
            return entryFactory.getJourneyIcon(EntryViewModel.this.entry.getValue());
        }

        @Override
        public Object apply(Object input) {
            return toProductIcon((RouteLeg) input);
        }
    }

    private class CancelledFlagMapper implements androidx.arch.core.util.Function {
        @Override
        public Object apply(Object input) {
            return toCancelledFlag((RouteLeg) input);
        }

        public Boolean toCancelledFlag(RouteLeg entry) {
            return isEntryCancelled(entry);
        }
    }

    /**
     * A snapshot of the inputs behind the last built description. The leg is compared by identity.
     */
    private static class ContentDescriptionCache {
        public final String contentDescription;
        public final RouteLeg entry;
        public final boolean countdown;

        public ContentDescriptionCache(String contentDescription, RouteLeg entry, boolean countdown) {
            this.contentDescription = contentDescription;
            this.entry = entry;
            this.countdown = countdown;
        }

        @Override
        public String toString() {
            return "ContentDescriptionCache{"
                    + "contentDescription='" + contentDescription + '\''
                    + ", entry=" + entry
                    + ", isCountdown=" + countdown
                    + '}';
        }
    }

    private class ContentDescriptionUpdater implements Observer {

        private final EntryTextBuilder entryFactory;
        private ContentDescriptionCache cache;

        public ContentDescriptionUpdater(EntryTextBuilder entryFactory) {
            this.entryFactory = entryFactory;
        }

        private boolean isCacheValid() {
            // The cache is valid when a description exists for the same leg object and the same
            // countdown flag. Because currentEntry never changes, only a countdown toggle forces a
            // rebuild.
            return cache != null && currentEntry == cache.entry && isCountdownValue() == cache.countdown;
        }

        @Override
        public void onChanged(Object t) {
            if (isCacheValid()) {
                return;
            }

            // An unset station-name value is treated as false.
            Boolean stationNameVisible = isStationNameVisible().getValue();
             String contentDescriptionString = entryFactory.buildDescription(
                     currentEntry,
                     isDepartureValue(),
                     isCountdownValue(),
                     isEntryCancelled(currentEntry),
                     getDaysIntValue(),
                     isPlatformChanged(currentEntry.getPart()),
                     stationNameVisible != null && stationNameVisible,
                     messageAdapter.getValue(),
                     messageIconAdapter.getValue()
             );
             // Stores the countdown flag as read now, so the next callback can compare against it.
             cache = new ContentDescriptionCache(contentDescriptionString, currentEntry, isCountdownValue());
             contentDescription.setValue(contentDescriptionString);
        }
    }

    private class StopTimeViewObserver implements Observer {
        @Override
        public void onChanged(Object o) {
            // The part and day number always come from currentEntry. Only the departure and
            // countdown flags vary between emissions.
            stopTimeViewUpdate.setValue(new StopTimeView.StopTimeUpdate(currentEntry.getPart(), isDepartureValue(), isCountdownValue(), getDaysIntValue(), "stationtable"));
        }
    }

    private static class MessagesPresentMapper implements androidx.arch.core.util.Function {
        @Override
        public Object apply(Object input) {
            return hasMessages((DataAdapter) input);
        }

        public Boolean hasMessages(DataAdapter adapter) {
            // Visible only for a non-null adapter with at least one item. Both mappers apply this
            // same test, each to its own adapter.
            return adapter != null && adapter.getCount() > 0;
        }
    }

    private static class MessageIconsPresentMapper implements androidx.arch.core.util.Function {
        @Override
        public Object apply(Object input) {
            return hasMessages((DataAdapter) input);
        }

        public Boolean hasMessages(DataAdapter adapter) {
            return adapter != null && adapter.getCount() > 0;
        }
    }
}
