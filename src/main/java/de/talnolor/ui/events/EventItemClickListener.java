/*
 * Opens the event details screen when a row of the event list is tapped. It passes the fragment's
 * context, its map screen and the tapped view; the row position is not used.
 */
package de.talnolor.ui.events;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.view.CustomListView;

class EventItemClickListener implements CustomListView.OnItemClickListener {
    final EventOverviewFragment fragment;

    EventItemClickListener(EventOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        EventDetailsScreen.openEventDetails(fragment.talnolorContext, fragment.mapScreen, view);
    }
}
