/*
 * Holds a date with its display text and accessibility description. Both strings are formatted
 * once in the constructor, and the getters return the stored results. The formatter is not kept,
 * so an existing model never changes its text.
 */
package de.talnolor.location.stationtable.entries;

import de.talnolor.data.TalnolorDateTime;

/**
 * View model to show a date
 */
public class DateEntryViewModel {
    private final CharSequence dateText;
    private final TalnolorDateTime date;
    private final String dateContentDescription;

    public DateEntryViewModel(DateTextFormatter dateTextFormatter, TalnolorDateTime date) {
        this.date = date;
        this.dateText = dateTextFormatter.formatDateText(date);
        this.dateContentDescription = dateTextFormatter.formatDateDescription(date);
    }

    public CharSequence getDateText() {
        return dateText;
    }

    public String getDateContentDescription() {
        return dateContentDescription;
    }

    public TalnolorDateTime getDate() {
        return date;
    }
}
