/*
 * Maps a station board request to whether it has a non-empty options description, handing the
 * check to OptionsDescriptionHelper.
 */
package de.talnolor.location.request2;

import androidx.arch.core.util.Function;

import de.talnolor.data.request.source.StationBoardRequest;

/**
 * Tells whether a request has an options description to show.
 */
class OptionsAvailableFilter implements Function<StationBoardRequest, Boolean> {

    final RequestLiveDataHolder viewModel;
    final OptionsDescriptionHelper optionsHelper;

    OptionsAvailableFilter(RequestLiveDataHolder viewModel, OptionsDescriptionHelper optionsHelper) {
        this.viewModel = viewModel;
        this.optionsHelper = optionsHelper;
    }

    @Override
    public Boolean apply(StationBoardRequest input) {
        return hasOptions(input);
    }

    public Boolean hasOptions(StationBoardRequest request) {
        // The null check must come first, because hasOptionsDescription builds a provider straight
        // from the request without checking it, and a null request therefore gives false.
        return (request != null) && optionsHelper.hasOptionsDescription(request);
    }
}
