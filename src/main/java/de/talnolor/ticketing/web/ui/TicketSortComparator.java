/*
 * Orders tickets by fetch time, newest first, for the list adapter's sort.
 */
package de.talnolor.ticketing.web.ui;

import de.talnolor.ticketing.web.Ticket;

import java.util.Comparator;

class TicketSortComparator implements Comparator {

    final TicketListAdapter adapter;

    TicketSortComparator(TicketListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareTickets((Ticket)o1, (Ticket)o2);
    }

    /**
     * Fetch times 200 and 100 give -1, so the later fetch sorts first; equal times give 0.
     */
    public int compareTickets(Ticket ticket1, Ticket ticket2) {
        if(ticket1.getFetchTime() > ticket2.getFetchTime()) {
            return -1;
        } else if(ticket1.getFetchTime() < ticket2.getFetchTime()) {
            return 1;
        }else {
            return 0;
        }
    }
}
