/*
 * Turns a completed drag-and-drop on the request dial into a connection search by passing the
 * drop's start and end places straight to the fragment's startConnectionSearch.
 */
package de.talnolor.planner.request.waehlscheibe;

import de.talnolor.data.Place;
import de.talnolor.ui.draganddrop.DropListener;

class DialDragListener implements DropListener<Place> {
    final DialRequestFragment fragment;

    DialDragListener(DialRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrop(Place locationStart, Place locationEnd) {
        fragment.startConnectionSearch(locationStart, locationEnd);
    }
}
