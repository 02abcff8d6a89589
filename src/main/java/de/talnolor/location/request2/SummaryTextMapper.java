/*
 * Maps a request to the summary text shown for its options. It asks the options helper for a
 * description and converts that description to a String.
 */
package de.talnolor.location.request2;

import androidx.arch.core.util.Function;

import de.talnolor.data.request.source.StationBoardRequest;

class SummaryTextMapper implements Function<StationBoardRequest, String> {

    final RequestLiveDataHolder viewModel;
    final OptionsDescriptionHelper resolver;

    SummaryTextMapper(RequestLiveDataHolder viewModel, OptionsDescriptionHelper resolver) {
        this.viewModel = viewModel;
        this.resolver = resolver;
    }

    @Override
    public String apply(StationBoardRequest request) {
        return formatSummary(request);
    }

    public String formatSummary(StationBoardRequest request) {
        // toString is called directly, so the helper's description must be non-null. A null
        // request is passed to the helper unchanged.
        return resolver.getOptionsDescription(request).toString();
    }
}
