package de.talnolor.planner.request.waehlscheibe;

import de.talnolor.data.Location2;
import de.talnolor.ui.draganddrop.DropListener;

/**
 * A drop of the avatar starts a search from the dragged place to the place it was dropped on.
 */
class DialDragListener implements DropListener<Location2> {
    final DialRequestFragment fragment;

    DialDragListener(DialRequestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrop(Location2 locationStart, Location2 locationEnd) {
        fragment.startConnectionSearch(locationStart, locationEnd);
    }
}
