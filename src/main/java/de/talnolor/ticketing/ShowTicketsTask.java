/*
 * Binds the loaded rows to the fragment's list through a new TicketAdapter.
 * TicketListFragment.showTickets posts it, so it runs later on the UI thread. A non-empty list
 * gets the tap handler, and in favourites mode (1) the long-press handler as well.
 */
package de.talnolor.ticketing;

import android.content.res.Resources;

import de.talnolor.common.R;

import java.util.List;

class ShowTicketsTask implements Runnable {

    final TicketListFragment fragment;
    final List tickets;

    ShowTicketsTask(TicketListFragment fragment, List tickets) {
        this.fragment = fragment;
        this.tickets = tickets;
    }

    @Override
    public void run() {
        if (tickets.size() > 0) {
            fragment.listView.setOnItemClickListener(fragment.new ItemClickHandler());

            if (fragment.mode == 1) {
                fragment.listView.setOnItemLongClickListener(fragment.new ItemLongClickHandler());
            }
        } else {
            // An empty list gets one row added in place, with definition -1 and hidden info, so
            // the list shows a message instead of nothing. Mode 0 picks the top-seller text and
            // any other mode the favourites text.
            Resources r = fragment.getContext().getResources();
            if (fragment.mode == 0) {
                tickets.add(fragment.new TicketInfo(r.getString(R.string.haf_ticket_topseller_empty), "", -1, true, false));
            } else {
                tickets.add(fragment.new TicketInfo(r.getString(R.string.haf_ticket_favorites_empty), "", -1, true, false));
            }
        }

        TicketListFragment.TicketAdapter adapter = fragment.new TicketAdapter(fragment.getContext(), tickets);
        fragment.listView.setAdapter(adapter);
    }
}
