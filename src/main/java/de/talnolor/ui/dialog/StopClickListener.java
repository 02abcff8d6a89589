/*
 * Handles taps on stops in the journey details by opening an info-mode station board for the stop,
 * placed by the navigator relative to the details screen.
 */
package de.talnolor.ui.dialog;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Place;
import de.talnolor.data.Part;
import de.talnolor.location.LocationFactory;
import de.talnolor.location.StationTableFragment;
import de.talnolor.location.BoardMode;

/**
 * Opens the station board for a stop clicked in the journey details.
 */
class StopClickListener implements JourneyDetailsFragment.ItemClickListener {
    final JourneyDetailsScreen screen;

    StopClickListener(JourneyDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onJourneyClicked(Part stop, View view) {
        if (AppConfig.getInstance().getBooleanOption("JOURNEY_DETAIL_STOPS_NOT_CLICKABLE", false)) {
            return;
        }

        if(stop == null) {
            return;
        }

        Place source;
        Place firstPartOrigin = stop.getOrigin();

        // With MAIN_MAST_SUPPORT on, a stop whose origin has a parent place uses that parent as
        // the board location; otherwise the origin itself is used.
        if (AppConfig.getInstance().getBooleanOption("MAIN_MAST_SUPPORT", false) && firstPartOrigin
                .getParent() != null) {
            source = firstPartOrigin.getParent();
        } else {
            source = firstPartOrigin;
        }
        // The request time comes from buildRequestForStop and may be null.
        StationTableFragment newScreen = LocationFactory
                .create(screen.getContext(),
                        screen,
                        new StationTableFragment.TabConfig(BoardMode.INFO),
                        source, screen.buildRequestForStop(stop));
        // The factory may return null, in which case nothing is opened.
        if(newScreen != null) {
            screen.talnolorContext.getNavigator().replaceAt(newScreen, screen, 7);
        }
    }
}
