/*
 * Maps a station board request to whether the now button is shown, for use as a LiveData mapping
 * function.
 */
package de.talnolor.location.request2;

import androidx.arch.core.util.Function;

import de.talnolor.app.AppConfig;
import de.talnolor.data.request.source.StationBoardRequest;

/**
 * Tells whether the now button should be shown for a request.
 */
class NowButtonFilter implements Function<StationBoardRequest, Boolean> {

    final RequestLiveDataHolder viewModel;

    NowButtonFilter(RequestLiveDataHolder viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Boolean apply(StationBoardRequest immediateRequest) {
        return isNowButtonVisible(immediateRequest);
    }

    /**
     * The result is true only when REQUEST_NOW_BUTTON_SHOW is on (it defaults to true), the
     * request is non-null and its time is set. The config option is checked first, so turning it
     * off short-circuits the request checks.
     */
    public Boolean isNowButtonVisible(StationBoardRequest immediateRequest) {
        return AppConfig.getInstance().getBooleanOption("REQUEST_NOW_BUTTON_SHOW", true)
                && immediateRequest != null && immediateRequest.getTime() != null;
    }

}
