/*
 * Derives six UI values from one LiveData of station board requests: summary text, checked flag,
 * start station label, station description, a visibility flag and an enabled flag. Each is a
 * Transformations.map over the same source, so each recomputes from the latest request whenever
 * the source changes while it has an active observer. The mappers share one
 * OptionsDescriptionHelper. The getters return the same LiveData instances for the holder's whole
 * lifetime, so observers can attach at any time.
 */
package de.talnolor.location.request2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import de.talnolor.data.request.source.StationBoardRequest;

public class RequestLiveDataHolder {

    private final LiveData<String> summaryText;
    private final LiveData<Boolean> checkedFlag;
    private final LiveData<String> startStationText;
    private final LiveData<String> stationText;
    private final LiveData<Boolean> visibleFlag;
    private final LiveData<Boolean> enabledFlag;

    public RequestLiveDataHolder(LiveData<StationBoardRequest> source, OptionsDescriptionHelper optionsResolver) {
        summaryText = Transformations.map(source, new SummaryTextMapper(this, optionsResolver));
        checkedFlag = Transformations.map(source, new CheckedFlagMapper(this, optionsResolver));
        startStationText = Transformations.map(source, new StartStationMapper(this));
        stationText = Transformations.map(source, new StationNameMapper(this, optionsResolver));
        visibleFlag = Transformations.map(source, new NowButtonFilter(this));
        enabledFlag = Transformations.map(source, new OptionsAvailableFilter(this, optionsResolver));
    }

    public LiveData<String> getSummaryText() {
        return summaryText;
    }

    public LiveData<Boolean> getCheckedFlag() {
        return checkedFlag;
    }

    public LiveData<String> getStartStationText() {
        return startStationText;
    }

    public LiveData<String> getStationText() {
        return stationText;
    }

    public LiveData<Boolean> getVisibleFlag() {
        return visibleFlag;
    }

    public LiveData<Boolean> getEnabledFlag() {
        return enabledFlag;
    }
}
