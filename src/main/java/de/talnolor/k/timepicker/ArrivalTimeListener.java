/*
 * Receives the result of the time picker opened by DateTimeWidget's TimeClickListener and merges
 * it into the widget's time; isArrivalTime is ignored.
 */
package de.talnolor.k.timepicker;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.main.TimeListener;

class ArrivalTimeListener implements TimeListener {
    final DateTimeWidget.TimeClickListener owner;

    ArrivalTimeListener(DateTimeWidget.TimeClickListener time) {
        owner = time;
    }

    @Override
    public void setTime(TalnolorDateTime hd, boolean isArrivalTime) {
        // same day: only take over hour and minute, otherwise replace the whole date
        if (hd.getField(5) == owner.widget.proxy.getTime().getField(5) && hd.getField(2)
                == owner.widget.proxy.getTime().getField(2) && hd.getField(1)
                == owner.widget.proxy.getTime().getField(1)) {
            // Fields 11 and 12 are set on the object that getTime returned, and only onRefresh
            // follows, so proxy.setTime is skipped here. The else branch goes through
            // widget.setTime instead.
            TalnolorDateTime curr = owner.widget.proxy.getTime();
            curr.setField(11, hd.getField(11));
            curr.setField(12, hd.getField(12));
            owner.widget.onRefresh();
        } else {
            owner.widget.setTime(hd);
        }
    }
}
