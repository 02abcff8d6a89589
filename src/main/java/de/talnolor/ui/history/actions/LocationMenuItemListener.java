/*
 * Runs the action chosen in the history place popup. The place becomes the start or the
 * destination of a new connection request paired with the current location, or a station board
 * request opens for it, each at a new TalnolorDateTime. It returns true for these three items and
 * false for any other id, so the click is reported as unhandled.
 */
package de.talnolor.ui.history.actions;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import de.talnolor.common.R;
import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Place;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.data.request.source.StationBoardRequest;
import de.talnolor.utils.LocationUtils;

class LocationMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    final LocationMenuHandler outer;
    final Place location;

    LocationMenuItemListener(LocationMenuHandler outer, Place location) {
        this.outer = outer;
        this.location = location;
    }

    @Override
    public boolean onMenuItemClick(MenuItem clickedItem) {
        int clickedItemId = clickedItem.getItemId();
        // The current location and time are built on every click, including clicks on ids that end
        // in false.
        Place currentLocation = LocationUtils.createCurrentLocation(outer.app.getContext());
        TalnolorDateTime now = new TalnolorDateTime();
        if (clickedItemId == R.id.menu_take_location_as_start) {
            // Start: this place is the origin and the current location is the target.
            ConnectionNavigator.openConnection(
                outer.app,
                new ConnectionRequest(location, currentLocation, now)
            );
            return true;
        } else if (clickedItemId == R.id.menu_take_location_as_destination) {
            // Destination: the current location is the origin and this place is the target.
            ConnectionNavigator.openConnection(
                outer.app,
                new ConnectionRequest(currentLocation, location, now)
            );
            return true;
        } else if (clickedItemId == R.id.menu_show_departure_arrival) {
            // The final true is passed to the StationBoardRequest constructor together with the
            // place and time.
            ConnectionNavigator.openLocationRequest(
                outer.app.getActivity(),
                outer.app.getNavigator(),
                outer.app.getPermissionRequestHost(),
                new StationBoardRequest(location, now, true)
            );
            return true;
        }
        return false;
    }
}
