/*
 * Adds the detail screen's connection with its timestamp to HistoryManager's recent connections,
 * then sets the quick actions' save button state to true.
 */
package de.talnolor.ui.planner.request;

import android.view.View;

import de.talnolor.data.history.HistoryManager;

class SaveStateClickListener implements View.OnClickListener {
    final ConnectionDetailFragment.SaveClickListener owner;

    SaveStateClickListener(ConnectionDetailFragment.SaveClickListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(View view) {
        HistoryManager.addRecentConnection(owner.owner.connection, owner.owner.timestamp);
        owner.owner.quickActions.setSaveButtonState(true);
    }
}
