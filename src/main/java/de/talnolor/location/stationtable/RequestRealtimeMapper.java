/*
 * Maps the station board request to whether it is a realtime, plain request.
 */
package de.talnolor.location.stationtable;

import androidx.arch.core.util.Function;

import de.talnolor.data.request.source.StationBoardRequest;

class RequestRealtimeMapper implements Function<StationBoardRequest, Boolean> {

    final StationTableViewModel owner;

    RequestRealtimeMapper(StationTableViewModel owner) {
        this.owner = owner;
    }

    @Override
    public Boolean apply(StationBoardRequest input) {
        return isRealtime(input);
    }

    public Boolean isRealtime(StationBoardRequest request) {
        // A null request yields false; otherwise the result is whatever isPlainRequest reports.
        // The view model feeds this flag into both filter-enable combinations.
        return request != null && request.isPlainRequest();
    }

}
