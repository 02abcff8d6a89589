/*
 * Maps a request to the options helper's description of its start location. It applies the same
 * gate as StartStationMapper: a non-null request and start location, whose type must be 1 unless
 * multi-station tables are enabled.
 */
package de.talnolor.location.request2;

import androidx.arch.core.util.Function;

import de.talnolor.app.AppConfig;
import de.talnolor.data.request.source.StationBoardRequest;

class StationNameMapper implements Function<StationBoardRequest, String> {
    final RequestLiveDataHolder viewModel;
    final OptionsDescriptionHelper resolver;

    StationNameMapper(RequestLiveDataHolder viewModel, OptionsDescriptionHelper resolver) {
        this.viewModel = viewModel;
        this.resolver = resolver;
    }

    @Override
    public String apply(StationBoardRequest request) {
        return resolveStationName(request);
    }

    public String resolveStationName(StationBoardRequest request) {
        if (request != null
                && request.getStartLocation() != null
                && (request.getStartLocation().getType() == 1
                || AppConfig.getInstance().isMultiStationTableEnabled())) {
            return resolver.getStartStationDescription(request.getStartLocation());
        } else {
            // Null covers both a missing request or start location and a location filtered out by
            // the type check, so observers cannot tell these cases apart.
            return null;
        }
    }
}
