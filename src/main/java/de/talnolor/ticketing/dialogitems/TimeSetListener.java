/*
 * Forwards the time chosen in TimeItem's picker to setTime, which clamps it, stores it and
 * refreshes the row.
 */
package de.talnolor.ticketing.dialogitems;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.TimeListener;

class TimeSetListener implements TimeListener {

    final TimeItem timeItem;

    TimeSetListener(TimeItem timeItem) {
        this.timeItem = timeItem;
    }

    @Override
    public void setTime(TalnolorDateTime time, boolean isDepTime) {
        timeItem.setTime(time);
    }

}
