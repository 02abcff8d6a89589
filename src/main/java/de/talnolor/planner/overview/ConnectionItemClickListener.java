/*
 * Forwards a ConnectionViewModel click to the adapter's current ConnectionActionListener; the
 * field is read on each click, and clicks are dropped while it is null.
 */
package de.talnolor.planner.overview;

import de.talnolor.data.FullConnection;
import de.talnolor.ui.viewmodel.ConnectionViewModel;

class ConnectionItemClickListener implements ConnectionViewModel.OnConnectionClickListener {

    final ConnectionAdapter adapter;

    ConnectionItemClickListener(final ConnectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final FullConnection connection) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onConnectionSelected(connection);
        }
    }
}
