/*
 * Wraps a JourneyInfo alongside the inherited entry values and exposes it as LiveData for the
 * group row. Changes are published by copying the current JourneyInfo, changing the copy and
 * setting it. The previously emitted instance is therefore never modified.
 */
package de.talnolor.location.stationtable.entries;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import de.talnolor.data.RouteLeg;
import de.talnolor.journey.info.JourneyInfo;
import de.talnolor.utils.StationBoardUtils;

/**
 * ViewModel for entries that are displayed in a group.
 */
public class GroupedEntryViewModel extends EntryViewModel {

    private final MutableLiveData<JourneyInfo> wrappedModel = new MutableLiveData<>();

    public GroupedEntryViewModel(EntryTextBuilder entryFactory, RouteLeg route, JourneyInfo journeyInfo) {
        // journeyInfo must be non-null. Its realtime flag becomes the countdown flag, and its
        // selected flag becomes the station-name visibility.
        super(entryFactory, route, journeyInfo.isDeparture(), journeyInfo.isRealTime(), journeyInfo.isSelected());
        wrappedModel.setValue(journeyInfo);
    }

    /**
     * @return JourneyInfo wrapped by this viewmodel.
     */
    public LiveData<JourneyInfo> getWrappedModel() {
        return wrappedModel;
    }


    @Override
    public void setCountdown(boolean isCountdown) {
        super.setCountdown(isCountdown);
        // Does nothing to the wrapped model if none is set. The countdown change still reaches the
        // base class first.
        JourneyInfo newVal = getWrappedModel().getValue();
        if (newVal != null) {
            newVal = newVal.copy();
            newVal.setRealTime(isCountdown);
            wrappedModel.setValue(newVal);
        }
    }

    @Override
    public void updateByTime() {
        JourneyInfo newVal = wrappedModel.getValue();
        if (newVal != null) {
            newVal = newVal.copy();
            // The selected index is replaced with the one StationBoardUtils.findNextDepartureIndex
            // returns for the journeys and the departure flag.
            int newSelectedIndex = StationBoardUtils.findNextDepartureIndex(newVal.getJourneys(), newVal.isDeparture());
            newVal.setSelectedIndex(newSelectedIndex);
            wrappedModel.setValue(newVal);
        }

    }
}
