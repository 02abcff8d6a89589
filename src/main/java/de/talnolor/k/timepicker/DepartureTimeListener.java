/*
 * Hands the date picker's result to the widget's setTime as a new TalnolorDateTime built from it;
 * isArrivalTime is ignored.
 */
package de.talnolor.k.timepicker;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.TimeListener;

class DepartureTimeListener implements TimeListener {
    final DateTimeWidget.DateClickListener owner;

    DepartureTimeListener(DateTimeWidget.DateClickListener date) {
        owner = date;
    }

    @Override
    public void setTime(TalnolorDateTime hd, boolean isArrivalTime) {
        owner.widget.setTime(new TalnolorDateTime(hd));
    }
}
