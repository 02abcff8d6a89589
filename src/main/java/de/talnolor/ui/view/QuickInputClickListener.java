package de.talnolor.ui.view;

import android.view.View;

import de.talnolor.app.AppAccessor;
import de.talnolor.ui.planner.request.ConnectionRequestScreen;

/**
 * a click listener that opens the connection request screen
 */
class QuickInputClickListener implements View.OnClickListener {

    final QuickInputPanel panel;

    final AppAccessor application;

    QuickInputClickListener(QuickInputPanel panel, AppAccessor application) {
        this.panel = panel;
        this.application = application;
    }


    @Override
    public void onClick(View v) {
        ConnectionRequestScreen connectionRequestScreen = new ConnectionRequestScreen(application);

        // Shown under the tag "connection" with mode 12; the meaning of the mode is set by the
        // navigator.
        application.getNavigator()
                .replaceWithTag(connectionRequestScreen, null, "connection", 12);
    }
}
