/*
 * Receives each new ConnectionList from LiveData and pushes it into the fragment's
 * ConnectionAdapter. The adapter is created on the first change, wired to a
 * ConnectionClickListener and attached to the list view, so later changes only replace its data
 * and let it diff.
 */
package de.talnolor.planner.overview;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import de.talnolor.android.R;
import de.talnolor.data.ConnectionList;
import de.talnolor.planner.ServiceFactory;

class ConnectionsObserver implements Observer<ConnectionList> {

    final OverviewFragment overview;

    ConnectionsObserver(final OverviewFragment overview) {
        this.overview = overview;
    }

    @Override
    public void onChanged(final ConnectionList connections) {
        onConnectionsChanged(connections);
    }

    public void onConnectionsChanged(final ConnectionList connections) {
        // Needs rootView to be inflated, since the list view is looked up in it.
        if (overview.connectionAdapter == null) {
            overview.connectionAdapter = new ConnectionAdapter(R.layout.haf_view_connection_simple, new ServiceFactory(overview.getContext()));
            overview.connectionAdapter.setClickListener(new ConnectionClickListener(this));

            RecyclerView list = overview.rootView.findViewById(de.talnolor.common.R.id.list_connection);
            list.setAdapter(overview.connectionAdapter);
        }
        overview.connectionAdapter.setConnections(connections);
    }
}
