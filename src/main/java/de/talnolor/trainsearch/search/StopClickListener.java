/*
 * Opens a location search for the stop, prefilled with the current start location's label, with
 * history shown and the map hidden. The chosen place comes back through the request screen's
 * StopSelectListener.
 */
package de.talnolor.trainsearch.search;

import android.view.View;

import de.talnolor.common.R;
import de.talnolor.ui.dialog.LocationSearchFragment;
import de.talnolor.utils.AppUtils;

class StopClickListener implements View.OnClickListener {
    final TrainSearchRequestScreen screen;

    StopClickListener(TrainSearchRequestScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        LocationSearchFragment content = new LocationSearchFragment.Builder(screen.getContext(),
                screen, screen.new StopSelectListener())
                .setQuery((screen.request.getStartLocation() != null) ? screen.request.getStartLocation().getLabel() : null)
                .setShowHistory(true).setShowMap(false)
                .build();
        content.setInputText(screen.getContext().getString(R.string.haf_trainsearch_hint_stop_short));
        // In debug mode the search is pushed onto the navigator. Otherwise it replaces the request
        // screen, with code 7 passed along.
        if (AppUtils.sDebugMode) {
            screen.talnolorContext.getNavigator().push(content);
        } else {
            screen.talnolorContext.getNavigator().replaceAt(content, screen, 7);
        }
    }

}
