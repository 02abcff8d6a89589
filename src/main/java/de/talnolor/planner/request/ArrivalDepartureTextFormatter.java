/*
 * Turns a connection request into one line of plain text: an arrival or departure label, followed
 * by either the requested date and time or a "now" text. The text is built from string resources
 * and stripped of HTML markup.
 */
package de.talnolor.planner.request;

import android.content.Context;
import android.text.Html;

import de.talnolor.android.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.text.RequestFormatter;
import de.talnolor.utils.DisplayFormatter;

public class ArrivalDepartureTextFormatter implements RequestFormatter {
    private final Context context;
    /**
     * Chooses between the VERY_SHORT and NORMAL date styles when a time is present.
     */
    private boolean useVeryShortFormat = false;

    public ArrivalDepartureTextFormatter(final Context context) {
        this.context = context;
    }

    @Override
    public String formatRequest(final ConnectionRequest request) {
        final String arrDep;
        // isActive true selects the departure label, and false selects the arrival label.
        if (request.isActive()) {
            arrDep = context.getString(R.string.haf_departure_short);
        } else {
            arrDep = context.getString(R.string.haf_arrival_short);
        }
        final TalnolorDateTime dateTime = request.getTime();
        final String text;
        // Without a time, the now format is used, with the now string in place of both the date
        // and the time.
        if (dateTime != null) {
            final String date = DisplayFormatter.formatDateWithStyle(context, dateTime, false, useVeryShortFormat ? DisplayFormatter.DateStyle.VERY_SHORT : DisplayFormatter.DateStyle.NORMAL);

            final String time = DisplayFormatter.formatTimeOnly(context, dateTime);
            text = context.getString(de.talnolor.common.R.string.haf_datetime_arrdep_format, arrDep, date, time);
        } else {
            text = context.getString(de.talnolor.common.R.string.haf_now_arrdep_format, arrDep, context.getString(de.talnolor.common.R.string.haf_date_now));
        }
        // Html.fromHtml parses any markup in the resource formats, and toString drops the styling.
        // For example, "<b>Dep</b> 10:15" becomes "Dep 10:15".
        return Html.fromHtml(text).toString();
    }
}
