/*
 * Turns a TalnolorDateTime into display text and a spoken description by calling DisplayFormatter
 * with the stored Context. The two public methods differ only in the date style they pass.
 * Instances come from create, because the constructor is private.
 */
package de.talnolor.location.stationtable.entries;

import android.content.Context;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.utils.DisplayFormatter;

/**
 * Class for extracting date specific text from TalnolorDateTimes.
 */
public class DateTextFormatter {

    private final Context context;

    public static DateTextFormatter create(Context context) {
        return new DateTextFormatter(context);
    }

    private DateTextFormatter(Context context) {
        this.context = context;
    }

    public CharSequence formatDateText(TalnolorDateTime time) {
        return formatDate(time, DisplayFormatter.DateStyle.NORMAL);
    }

    private String formatDate(TalnolorDateTime time, DisplayFormatter.DateStyle style) {
        // Both styles pass the same fixed true flag, so only the style decides how the two outputs
        // differ.
        return DisplayFormatter.formatDateWithStyle(context, time, true, style);
    }

    public String formatDateDescription(TalnolorDateTime time) {
        return formatDate(time, DisplayFormatter.DateStyle.DESCRIPTION);
    }
}
