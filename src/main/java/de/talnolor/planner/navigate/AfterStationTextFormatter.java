/*
 * Builds the title, name and subtitle texts for a station stop from string resources and one
 * connection section. The name text is the section's header info followed by a sentence holding
 * the departure part's duration, formatted as a time or a placeholder. The subtitle is parsed as
 * HTML with the planned duration inserted.
 */
package de.talnolor.planner.navigate;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;

import de.talnolor.common.R;
import de.talnolor.data.ConSection;
import de.talnolor.text.StopFormatter;
import de.talnolor.ui.headerinfo.HeaderInfoTextFactory;
import de.talnolor.utils.DisplayFormatter;

public class AfterStationTextFormatter implements StopFormatter {
    private Context context;

    public AfterStationTextFormatter(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence formatStopTitle() {
        return context.getText(R.string.haf_kids_navigate_walk_to_station);
    }

    @Override
    public CharSequence formatStopName(ConSection connection) {
        SpannableStringBuilder headerInfotextSequence = new SpannableStringBuilder();
        HeaderInfoTextFactory.create(context, connection).appendTo(headerInfotextSequence);
        headerInfotextSequence.append(context.getString(R.string.haf_kids_navigate_afterstation_product_text, DisplayFormatter.formatTimeOrPlaceholder(context, connection.getFrom().getDuration(), false)));
        return headerInfotextSequence;
    }

    @Override
    public CharSequence formatStopSubtitle(ConSection connection) {
        return Html.fromHtml(context.getString(R.string.haf_kids_navigate_additional_duration, connection.getPlannedDuration()));
    }
}
