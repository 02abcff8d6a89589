/*
 * Clears the trip's start on click by handing the request manager a null place under code 100.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

class ClearStartClickListener implements View.OnClickListener {
    final ConnectionRequestScreen planner;

    ClearStartClickListener(ConnectionRequestScreen planner) {
        this.planner = planner;
    }

    @Override
    public void onClick(View v) {
        // 100 is the result mode that the origin search uses, so the manager treats this as an
        // empty start pick.
        planner.requestManager.handleResult(null, 100);
    }
}
