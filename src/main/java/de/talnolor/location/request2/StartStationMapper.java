/*
 * Maps a request to its start location's label for display. It returns null when there is no
 * request, no start location, or a location whose type is not 1 while multi-station tables are
 * disabled.
 */
package de.talnolor.location.request2;

import androidx.arch.core.util.Function;

import de.talnolor.app.AppConfig;
import de.talnolor.data.request.source.StationBoardRequest;

class StartStationMapper implements Function<StationBoardRequest, String> {

    final RequestLiveDataHolder viewModel;

    StartStationMapper(RequestLiveDataHolder viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public String apply(StationBoardRequest request) {
        return resolveStartStationName(request);
    }

    public String resolveStartStationName(StationBoardRequest request) {
        // With multi-station tables enabled, any location type passes; otherwise only type 1 does.
        // For example, type 2 with multi-station tables off gives null.
        if (request != null && request.getStartLocation() != null
                && (request.getStartLocation().getType() == 1
                || AppConfig.getInstance().isMultiStationTableEnabled())) {
            return request.getStartLocation().getLabel();
        } else {
            return null;
        }
    }
}
