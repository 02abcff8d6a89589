/*
 * Describes a connection request's line filter: an include or exclude word, a label, and the line
 * names joined with commas. No filter, or a request that is not a connection request, gives an
 * empty string.
 */
package de.talnolor.utils.options;

import android.content.Context;

import de.talnolor.common.R;
import de.talnolor.data.request.RequestParams;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.utils.OptionsDescribable;
import de.talnolor.utils.StringTools;

public class LineFilterDescription implements OptionsDescribable {

    private final ConnectionRequest requestConnection;
    private final Context context;

    public LineFilterDescription(Context context, RequestParams request) {
        this.context = context;
        this.requestConnection = request instanceof ConnectionRequest ? (ConnectionRequest) request : null;
    }

    @Override
    public String getOptionsDescription() {
        // Non-connection requests, and filter arrays that are null or empty, all fall through to
        // the empty string.
        if (requestConnection != null && requestConnection.getJourneyFilterLines() != null && requestConnection.getJourneyFilterLines().length != 0) {

            // The include flag chooses between the inclusive and exclusive wording.
            String description = requestConnection.getJourneyFilterLinesInclude() ? 
                    context.getString(R.string.haf_option_line_filter_inclusive) : 
                    context.getString(R.string.haf_option_line_filter_exclusive);

            // Parts are joined with single spaces, and the lines with commas and no spaces; for
            // example, lines {1, 2} end the text with 1,2.
            description += " ";
            description += context.getString(R.string.haf_option_line_filter_label);
            description += " ";
            description += StringTools.join(requestConnection.getJourneyFilterLines(), ",");

            return description;
        }

        return "";
    }
}
