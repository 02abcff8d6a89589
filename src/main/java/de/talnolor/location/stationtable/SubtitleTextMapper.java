/*
 * Maps the request to the subtitle text, which the preferences supply through getTitle.
 */
package de.talnolor.location.stationtable;

import androidx.arch.core.util.Function;

import de.talnolor.data.request.source.StationBoardRequest;

class SubtitleTextMapper implements Function<StationBoardRequest, String> {

    final StationTableViewModel owner;

    SubtitleTextMapper(StationTableViewModel owner) {
        this.owner = owner;
    }

    @Override
    public String apply(StationBoardRequest input) {
        return getSubtitleFor(input);
    }

    public String getSubtitleFor(StationBoardRequest request) {
        // A null request is treated like an active one, so both pick the same text variant.
        return owner.source.getPreferences().getTitle(request == null || request.isActive());
    }

}
