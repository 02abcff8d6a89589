/*
 * Opens the location search fragment to choose the trip's start when the origin field is clicked.
 * It logs a tracking event and builds the fragment with result mode 100. Config decides whether
 * the current-position entry and the nearby-journey entry appear. The query is the current start's
 * label, and the fragment replaces the planner through the navigator.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.dialog.LocationSearchFragment;

class OriginClickListener implements View.OnClickListener {
    final ConnectionRequestScreen planner;

    OriginClickListener(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("tripplanner-origin-pressed");
        // StartFieldRunnable checks for result mode 100 to mark the start layout selected, and
        // ClearStartClickListener sends the same code. Current position is shown by default, and
        // nearby journey is off by default.
        LocationSearchFragment.Builder builder = new LocationSearchFragment.Builder(planner.getContext(), planner, planner.requestManager)
                .setResultMode(100)
                .setShowCurrentPosition(AppConfig.getInstance().getBooleanOption("REQUEST_START_CURRENT_POS", true))
                .setShowSuggestions(true)
                .setShowNearbyJourney(AppConfig.getInstance().getBooleanOption("REQUEST_START_CURRENT_TRIP", false))
                .setQuery(planner.connection.getStartLocation() != null ? planner.connection.getStartLocation().getLabel() : null)
                .setHint(planner.getContext().getString(R.string.haf_hint_start));
        // This uses the same REQUEST_ALLOW_UNRESOLVED_INPUT switch as the destination search, with
        // a default of false.
        if (AppConfig.getInstance().getBooleanOption("REQUEST_ALLOW_UNRESOLVED_INPUT", false)) {
            builder.allowUnresolvedInput();
        }
        LocationSearchFragment locationSearchFragment = builder.build();
        locationSearchFragment.setTitle(planner.getContext().getString(R.string.haf_hint_start));
        planner.talnolorContext.getNavigator().replaceAt(locationSearchFragment, planner, 7);
    }
}
