/*
 * Opens the location search fragment to choose the trip's destination when the destination field
 * is clicked. It logs a tracking event and builds the fragment with result mode 200. The query is
 * prefilled with the current target's label. The fragment then replaces the planner through the
 * navigator.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.common.R;
import de.talnolor.tracking.Tracking;
import de.talnolor.ui.dialog.LocationSearchFragment;

class DestinationClickListener implements View.OnClickListener {
    final ConnectionRequestScreen planner;

    DestinationClickListener(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onClick(View v) {
        Tracking.trackEvent("tripplanner-destination-pressed");
        // The target layout is marked selected when requestManager.getMode() equals 200. The
        // unresolved-origin flag is set when the start is only free text.
        LocationSearchFragment.Builder builder = new LocationSearchFragment.Builder(planner.getContext(), planner, planner.requestManager)
                .setResultMode(200)
                .setHasUnresolvedOrigin(planner.connection.getStartText() != null)
                .setShowSuggestions(true)
                .setQuery(planner.connection.getTarget() != null ? planner.connection.getTarget().getLabel() : null)
                .setHint(planner.getContext().getString(R.string.haf_hint_target));
        // Free text that does not resolve to a place is accepted only when this option is on, and
        // the option defaults to false.
        if (AppConfig.getInstance().getBooleanOption("REQUEST_ALLOW_UNRESOLVED_INPUT", false)) {
            builder.allowUnresolvedInput();
        }
        LocationSearchFragment locationSearchFragment = builder.build();
        locationSearchFragment.setTitle(planner.getContext().getString(R.string.haf_hint_target));
        planner.talnolorContext.getNavigator().replaceAt(locationSearchFragment, planner, 7);
    }
}
