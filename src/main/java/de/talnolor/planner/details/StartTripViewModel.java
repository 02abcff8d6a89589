/*
 * First row of the list (view type 0). It is a stop row that is always a departure and also offers
 * an empty-state hint.
 */
package de.talnolor.planner.details;

import android.text.Spannable;

import de.talnolor.data.ConSection;
import de.talnolor.text.SpannableFormatter;

public class StartTripViewModel extends StopViewModel {
    public StartTripViewModel(final ConSection connection, final boolean departure, final SpannableFormatter formatter) {
        // The constructor's boolean argument goes into the highlighted slot of StopViewModel,
        // while departure is fixed to true.
        super(connection, true, departure, formatter);
    }

    public Spannable getHint() {
        // The hint is emphasised when the row is highlighted or the section is cancelled.
        return formatter.formatEmpty(highlighted || isCancelled());
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
