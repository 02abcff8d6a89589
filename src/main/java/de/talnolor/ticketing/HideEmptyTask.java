package de.talnolor.ticketing;

import android.view.View;

/**
 * Hides the waiting text; assumes emptyView is non-null, which showTickets checks before posting.
 */
class HideEmptyTask implements Runnable {

    final TicketListFragment fragment;

    HideEmptyTask(TicketListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.emptyView.setVisibility(View.GONE);
    }
}
