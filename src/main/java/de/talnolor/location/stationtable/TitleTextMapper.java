/*
 * Maps the request to the title text, which the preferences supply through getLaterText.
 */
package de.talnolor.location.stationtable;

import androidx.arch.core.util.Function;

import de.talnolor.data.request.source.StationBoardRequest;

class TitleTextMapper implements Function<StationBoardRequest, String> {

    final StationTableViewModel owner;

    TitleTextMapper(StationTableViewModel owner) {
        this.owner = owner;
    }

    @Override
    public String apply(StationBoardRequest input) {
        return getTitleFor(input);
    }

    public String getTitleFor(StationBoardRequest request) {
        // A null request picks the same text variant as an active request, which matches the view
        // model's rule in isArrival.
        return owner.source.getPreferences().getLaterText(request == null || request.isActive());
    }

}
