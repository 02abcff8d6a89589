/*
 * Gives the walk-to-station texts: a fixed resource text by default, or an HTML-parsed text
 * holding the stop's planned duration.
 */
package de.talnolor.planner.navigate;

import android.content.Context;
import android.text.Html;

import de.talnolor.common.R;
import de.talnolor.data.ConSection;
import de.talnolor.text.CharSequenceFormatter;

public class WalkToStationTextFormatter implements CharSequenceFormatter {
    private Context context;

    public WalkToStationTextFormatter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence formatDefault() {
        return context.getText(R.string.haf_kids_navigate_walk_to);
    }

    @Override
    public CharSequence formatStop(ConSection stop) {
        return Html.fromHtml(context.getString(R.string.haf_kids_navigate_additional_duration, stop.getPlannedDuration()));
    }
}
