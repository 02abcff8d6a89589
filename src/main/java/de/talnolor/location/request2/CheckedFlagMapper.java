/*
 * Maps a station board request to the Boolean behind the options toggle's checked state. The
 * options helper decides this: the flag is true when the request has no options set.
 */
package de.talnolor.location.request2;

import androidx.arch.core.util.Function;

import de.talnolor.data.request.source.StationBoardRequest;

class CheckedFlagMapper implements Function<StationBoardRequest, Boolean> {

    final RequestLiveDataHolder viewModel;
    final OptionsDescriptionHelper resolver;

    CheckedFlagMapper(RequestLiveDataHolder viewModel, OptionsDescriptionHelper resolver) {
        this.viewModel = viewModel;
        this.resolver = resolver;
    }

    @Override
    public Boolean apply(StationBoardRequest request) {
        return resolveChecked(request);
    }

    public Boolean resolveChecked(StationBoardRequest request) {
        return resolver.hasNoOptions(request);
    }
}
