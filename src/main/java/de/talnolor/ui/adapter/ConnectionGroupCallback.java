/*
 * Receives the connection list loaded for one group, stores it in the owning group adapter's cache
 * under the group's id, and asks that adapter to redraw the group's item.
 */
package de.talnolor.ui.adapter;

import de.talnolor.data.ConnectionList;
import de.talnolor.data.request.connection.ConnectionListener;
import de.talnolor.data.request.connection.NoOpConnectionListener;
import de.talnolor.data.request.connection.groups.ConnectionGroupConfiguration;

class ConnectionGroupCallback extends NoOpConnectionListener {
    final ConnectionGroupAdapter.BaseGroupAdapter owner;
    final ConnectionGroupConfiguration group;
    final int index;

    ConnectionGroupCallback(ConnectionGroupAdapter.BaseGroupAdapter owner, ConnectionGroupConfiguration group, int index) {
        this.owner = owner;
        this.group = group;
        this.index = index;
    }

    @Override
    public void onActionWithData(ConnectionListener.ConnectionAction action, ConnectionList connections) {
        this.owner.connections.put(this.group.getId(), connections);
        // Turns the stored selection index into an adapter position by subtracting the adapter's
        // offset.
        this.owner.notifyItemChanged(index - this.owner.offset);
    }
}
