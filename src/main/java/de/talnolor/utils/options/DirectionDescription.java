/*
 * Summarizes a station board request's direction filter by showing the label of its first filter
 * place. Other request types, or a request with no filters, give an empty string.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.utils.OptionsDescribable;

public class DirectionDescription implements OptionsDescribable {

    private final Context context;
    private final StationBoardRequest request;

    DirectionDescription(Context context, RequestParams request) {
        this.context = context;
        // Any request that is not a StationBoardRequest is stored as null, which leads to an empty
        // description.
        this.request = request instanceof StationBoardRequest ? (StationBoardRequest) request : null;
    }


    @Override
    public String getOptionsDescription() {
        if (request == null) {
            return "";
        }

        Place[] locations = request.getDirectionFilters();
        if (locations == null || locations.length == 0) {
            return "";
        }

        // Only the first filter is shown; for example, filters {A, B} describe just A.
        Place loc = locations[0];

        return context.getString(R.string.haf_direction_description, loc.getLabel());
    }

}
