/*
 * Undoes a swipe delete by reinstating the request that SwipeDeleteListener saved. In ANY_INPUT
 * trigger mode it also sets the location mode to ANY again.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.app.MainConfig;
import de.talnolor.data.request.LocationModeAware;
import de.talnolor.data.request.connection.ConnectionRequest;

class UndoDeleteClickListener implements View.OnClickListener {
    final SwipeDeleteListener parent;
    final ConnectionRequest connection;

    UndoDeleteClickListener(SwipeDeleteListener parent, ConnectionRequest connection) {
        this.parent = parent;
        this.connection = connection;
    }

    @Override
    public void onClick(View v) {
        // The old request object itself is put back, including the options that the delete
        // dropped.
        parent.planner.setConnection(connection, true);
        if (parent.planner.requestTrigger.mode == MainConfig.SearchTriggerMode.ANY_INPUT) {
            parent.planner.requestSource.setLocationMode(LocationModeAware.LocationMode.ANY);
        }
    }
}
