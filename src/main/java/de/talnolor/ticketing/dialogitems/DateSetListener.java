/*
 * Receives the date chosen in DateItem's picker, clamps it to the item's bounds, stores it and
 * refreshes the row's sub-label.
 */
package de.talnolor.ticketing.dialogitems;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.TimeListener;

class DateSetListener implements TimeListener {

    final DateItem dateItem;

    DateSetListener(DateItem dateItem) {
        this.dateItem = dateItem;
    }

    /**
     * @see de.talnolor.main.TimeListener#setTime(de.talnolor.data.TalnolorDateTime, boolean)
     */
    @Override
    public void setTime(TalnolorDateTime time, boolean isDepTime) {
        dateItem.time = dateItem.clampTime(time);
        dateItem.refreshLabel();
    }

}
