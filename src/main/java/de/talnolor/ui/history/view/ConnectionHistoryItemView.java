/*
 * Renders one saved FullConnection entry as a history row showing departure and arrival times,
 * origin and destination labels and the travel date, plus a spoken content description. Each
 * constructor inflates the layout, and HistoryItemView.inflateLayout then calls updateRects to
 * look up the text views. setHistoryItem lets the base class store the entry and set up favorite
 * and swipe handling before it fills the views. postSettle tracks the deletion and passes the
 * connection to HistoryManager.updateRecent with false.
 */
package de.talnolor.ui.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.history.HistoryManager;
import de.talnolor.data.history.StoredEntry;
import de.talnolor.tracking.Tracking;
import de.talnolor.utils.DisplayFormatter;
import de.talnolor.utils.ViewHelper;

public class ConnectionHistoryItemView extends HistoryItemView<FullConnection> {
    private TextView timeView;
    private TextView fromTimeView;
    private TextView fromView;
    private TextView toTimeView;
    private TextView toView;

    /**
     * The HistoryItemView constructors do not inflate anything, so each constructor here inflates
     * the layout exactly once after its super call.
     */
    public ConnectionHistoryItemView(Context context) {
        super(context);
        inflateLayout(R.layout.haf_view_connection_history_item);
    }

    public ConnectionHistoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(R.layout.haf_view_connection_history_item);
    }

    public ConnectionHistoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout(R.layout.haf_view_connection_history_item);
    }

    @Override
    protected void updateRects() {
        super.updateRects();

        fromTimeView = findViewById(de.talnolor.common.R.id.text_history_item_from_time);
        fromView = findViewById(de.talnolor.common.R.id.text_history_item_from);
        toTimeView = findViewById(de.talnolor.common.R.id.text_history_item_to_time);
        toView = findViewById(de.talnolor.common.R.id.text_history_item_to);
        timeView = findViewById(de.talnolor.common.R.id.text_history_item_time);
    }

    /**
     * This method is left empty, so this row type has no item-click action.
     */
    @Override
    protected void onItemClick(View v) {
    }

    @Override
    protected void postSettle() {
        Tracking.trackEvent("mytrips-deleted");
        // get connection history item and remove it from history
        HistoryManager.updateRecent(item.getValue(), false);
    }

    @Override
    public void setHistoryItem(StoredEntry<FullConnection> item) {
        super.setHistoryItem(item);
        FullConnection currentConnection = item.getValue();

        // Each view is null-checked, so a view the layout lacks is skipped rather than filled.
        if(fromTimeView != null) {
            // The time shown is a TalnolorDateTime on the connection's start day, built with a
            // value read from the first part, and it is formatted with the flag set to true.
            ViewHelper.setTextOrHide(fromTimeView, DisplayFormatter.formatTime(getContext(), new TalnolorDateTime(currentConnection.getStart().getDayNumber(), currentConnection.getFirstPart().getDuration()), true));
        }
        if(fromView != null) {
            ViewHelper.setTextOrHide(fromView, currentConnection.getFirstPart().getOrigin().getLabel());
        }
        if(toTimeView != null) {
            ViewHelper.setTextOrHide(toTimeView, DisplayFormatter.formatTime(getContext(), new TalnolorDateTime(currentConnection.getStart().getDayNumber(), currentConnection.getLastPart().getMinutesDelay()), true));
        }
        if(toView != null) {
            ViewHelper.setTextOrHide(toView, currentConnection.getLastPart().getOrigin().getLabel());
        }
        if(timeView != null) {
            ViewHelper.setTextOrHide(timeView, DisplayFormatter.formatDate(getContext(), currentConnection.getStart()));
        }
        // The text views are read back here, so the description repeats whatever text
        // setTextOrHide put into them. The parts follow in this order: date, departure time,
        // origin, arrival time, destination, the duration label with the formatted duration, and
        // the transfer label with getComfort(). Single spaces separate them.
        StringBuilder contentDescriptionBuilder = new StringBuilder()
                .append(timeView.getText()).append(" ")
                .append(fromTimeView.getText()).append(" ")
                .append(fromView.getText()).append(" ")
                .append(toTimeView.getText()).append(" ")
                .append(toView.getText()).append(" ")
                .append(getContext().getString(de.talnolor.common.R.string.haf_descr_connection_duration)).append(" ")
                .append(DisplayFormatter.formatDurationText(getContext(), currentConnection.getDuration(), false)).append(" ")
                .append(getContext().getString(de.talnolor.common.R.string.haf_descr_connection_number_transfer)).append(" ")
                .append(currentConnection.getComfort());

        setContentDescription(contentDescriptionBuilder.toString());
    }
}
