package de.talnolor.location.stationtable;

import android.content.Context;

import de.talnolor.common.R;

/**
 * Resolves the station table's texts from the Context's string resources. Each getter takes a
 * departures flag, with true choosing the departure wording and false the arrival wording, for the
 * later-entries label, the screen title and the empty-list message.
 */
public class StationTableStrings {
    private final Context context;

    public StationTableStrings(Context context) {
        this.context = context;
    }

    public String getLaterText(boolean departures) {
        if (departures) {
            return this.context.getString(R.string.haf_later_departures);
        } else {
            return this.context.getString(R.string.haf_later_arrivals);
        }
    }

    public String getTitle(boolean departures) {
        if (departures) {
            return this.context.getString(R.string.haf_title_stationtable_dep);
        } else {
            return this.context.getString(R.string.haf_title_stationtable_arr);
        }
    }

    public String getEmptyText(boolean departures) {
        if (departures) {
            return this.context.getString(R.string.haf_no_departures);
        } else {
            return this.context.getString(R.string.haf_no_arrivals);
        }
    }
}
