/*
 * Opens an info board for a place picked from history: LocationFactory builds a
 * StationTableFragment in BoardMode.INFO with the current screen as its parent, and the navigator
 * puts it in place of that screen.
 */
package de.talnolor.ui.history.actions;

import android.view.View;

import de.talnolor.app.AppAccessor;
import de.talnolor.base.BaseFragment;
import de.talnolor.data.Place;
import de.talnolor.location.BoardMode;
import de.talnolor.location.LocationFactory;
import de.talnolor.location.StationTableFragment;

public class LocationInfoHandler extends LocationHistoryListener {
    public LocationInfoHandler(AppAccessor app) {
        super(app);
    }

    @Override
    protected void onLocationSelected(View itemView, Place location) {
        BaseFragment parent = app.getNavigator().getCurrentScreen(false);
        StationTableFragment fragment = LocationFactory.create(
                app.getContext(),
                parent,
                new StationTableFragment.TabConfig(BoardMode.INFO),
                location,
                null
        );
        // When LocationFactory returns null, navigation is skipped and nothing is shown.
        if(fragment != null){
            app.getNavigator().replaceAt(fragment, parent, 7);
        }
    }
};
