/*
 * Runnable that DateTimeWidget.onRefresh posts to the UI thread. It writes the proxy's date and
 * time into the widget's two text views, each with a prefixed content description.
 */
package de.talnolor.k.timepicker;

import de.talnolor.common.R;
import de.talnolor.utils.DisplayFormatter;

class DateTimeUpdater implements Runnable {
    final DateTimeWidget widget;

    DateTimeUpdater(DateTimeWidget w) {
        widget = w;
    }

    @Override
    public void run() {
        // Views are bound lazily on the first run. While host.getView() returns null they stay
        // unbound, each text view is skipped, and the next run tries again.
        if (widget.view == null) {
            widget.initViews();
        }
        if (widget.dateText != null) {
            String dateString = DisplayFormatter
                    .formatDate(widget.app.getContext(), widget.proxy.getTime());
            widget.dateText.setText(dateString);
            widget.dateText.setContentDescription(
                    widget.app.getContext().getString(R.string.haf_descr_date_prefix) + " "
                            + DisplayFormatter.formatDateWithStyle(widget.app.getContext(),
                            widget.proxy.getTime(), false, DisplayFormatter.DateStyle.DESCRIPTION));
        }
        if (widget.timeText != null) {
            String timeString = DisplayFormatter
                    .formatTimeOnly(widget.app.getContext(), widget.proxy.getTime());
            widget.timeText.setText(timeString);
            widget.timeText.setContentDescription(
                    widget.app.getContext().getString(R.string.haf_descr_time_prefix) + " "
                            + timeString);
        }
    }
}
