/*
 * Handles both plain view clicks and take-me-there location clicks by navigating to a newly built
 * connection request screen.
 */
package de.talnolor.ui.view;

import android.view.View;

import de.talnolor.app.AppAccessor;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.ui.takemethere.view.TakeMeThereView;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;

/**
 * a click listener that opens the connection request screen
 */
class QuickInputClickListener implements View.OnClickListener, TakeMeThereView.OnLocationClickListener {

    final QuickInputPanel panel;

    final AppAccessor application;

    QuickInputClickListener(QuickInputPanel panel, AppAccessor application) {
        this.panel = panel;
        this.application = application;
    }


    @Override
    public void onClick(View v) {
        // A new screen is built on every click, so no request input carries over from an earlier
        // one.
        ConnectionRequestScreen connectionRequestScreen = new ConnectionRequestScreen(application);

        // The current screen is replaced, and the new one is registered under the tag
        // "connection".
        application.getNavigator()
                .replaceWithTag(connectionRequestScreen, null, "connection", 12);
    }

    /**
     * A take-me-there entry opens the connection request screen the same way.
     */
    @Override
    public void onLocationClick(View item, TakeMeThereItem location) {
        onClick(item);
    }
}
