/*
 * Click handler for one ticket link row: it tracks the press, then passes the row position and the
 * descriptor at that position to the list view's handler.
 */
package de.talnolor.home.view;

import android.view.View;

class TicketLinkClickListener implements View.OnClickListener
{
    final HomeModuleTicketLinkListView view;
    final int position;
    final String[] descriptors;

    TicketLinkClickListener(HomeModuleTicketLinkListView view, int position, String[] descriptors) {
        this.view = view;
        this.position = position;
        this.descriptors = descriptors;
    }

    @Override
    public void onClick(View v)
    {
        view.trackPress();
        // The position must be within the descriptors array's bounds, or this indexing throws.
        view.handleTicketLink(position, descriptors[position]);
    }
}
