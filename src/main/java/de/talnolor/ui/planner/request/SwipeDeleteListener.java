/*
 * Clears the trip options when the option description is swiped away, and offers an undo. When
 * profiles are enabled, the active profile is cleared. The connection is then replaced with one
 * holding only the start, target, time and active flag. The old request is kept for
 * UndoDeleteClickListener to restore.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import de.talnolor.app.MainConfig;
import de.talnolor.common.R;
import de.talnolor.data.request.LocationModeAware;
import de.talnolor.data.request.connection.ConnectionRequest;
import de.talnolor.profiles.RequestProfile;
import de.talnolor.profiles.RequestProfiles;
import de.talnolor.ui.view.HorizontalSwipeLayout;
import de.talnolor.utils.ViewHelper;

class SwipeDeleteListener implements HorizontalSwipeLayout.SwipeListener {
    final ConnectionRequestScreen planner;

    SwipeDeleteListener(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onSwiped(View layout) {
        if (MainConfig.getInstance().isConnOptionsProfilesEnabled()) {
            RequestProfiles.getInstance().setActiveProfile((RequestProfile) null);
        }
        // This is captured before setConnection replaces planner.connection, so undo can reinstate
        // it.
        final ConnectionRequest oldRequest = planner.connection;
        planner.setConnection(new ConnectionRequest(planner.connection.getStartLocation(), planner.connection.getTarget(), planner.connection.getTime(), planner.connection.isActive()), true);
        // In ANY_INPUT trigger mode the location mode goes back to ANY, which is the same step
        // undo repeats.
        if (planner.requestTrigger.mode == MainConfig.SearchTriggerMode.ANY_INPUT) {
            planner.requestSource.setLocationMode(LocationModeAware.LocationMode.ANY);
        }

        // show undo action
        Snackbar snackbar = ViewHelper.makeSnackbarFromText(planner.rootView.getRootView().findViewById(android.R.id.content), planner.getResources().getText(R.string.haf_undo_delete_option), Snackbar.LENGTH_SHORT);
        // The snackbar is attached to the window's android.R.id.content view. No undo is offered
        // when no snackbar could be made.
        if (snackbar != null) {
            snackbar.setAction(R.string.haf_undo, new UndoDeleteClickListener(this, oldRequest)).show();
        }
    }
}
