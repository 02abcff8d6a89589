/*
 * Shows a popup menu anchored on the tapped history row for the chosen place. The
 * departure/arrival entry is hidden for other place types, and clicks go to a
 * LocationMenuItemListener bound to the same place and this handler.
 */
package de.talnolor.ui.history.actions;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.data.Place;

public class LocationMenuHandler extends LocationHistoryListener {
    public LocationMenuHandler(AppAccessor app) { super(app); }

    @Override
    protected void onLocationSelected(View itemView, Place location) {
        PopupMenu popup = new PopupMenu(app.getContext(), itemView);
        popup.getMenuInflater().inflate(R.menu.haf_history_location_select_menu, popup.getMenu());
        // findItem returns null when the inflated menu has no item with this id, hence the null
        // check.
        MenuItem menuItem = popup.getMenu().findItem(de.talnolor.common.R.id.menu_show_departure_arrival);
        // departures and arrivals are only offered for location type 1
        if (menuItem != null && location.getType() != 1) {
            menuItem.setVisible(false);
        }
        popup.setOnMenuItemClickListener(new LocationMenuItemListener(this, location));
        popup.show();
    }
}
