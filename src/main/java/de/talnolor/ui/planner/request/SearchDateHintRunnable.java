package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;

/**
 * Shows the page's hint view with the given date and the text for no connection on the search
 * date, and makes the view VISIBLE. Without a hint view nothing happens; HideDateHintRunnable
 * hides the view again.
 */
class SearchDateHintRunnable implements Runnable {
    final ConnectionOverviewPage page;
    final TalnolorDateTime date;

    SearchDateHintRunnable(ConnectionOverviewPage page, TalnolorDateTime date) {
        this.page = page;
        this.date = date;
    }

    @Override
    public void run() {
        if (page.connectionHintView != null) {
            page.connectionHintView.setDateText(date);
            page.connectionHintView.setHintText(R.string.haf_no_connection_date_of_search);
            page.connectionHintView.setVisibility(View.VISIBLE);
        }
    }
}
