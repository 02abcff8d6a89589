/*
 * Moves the detail fragment from the current connection to the previous one in its list and moves
 * the header pager to match.
 */
package de.talnolor.ui.planner.request;

class SelectPreviousRunnable implements Runnable {
    final ConnectionDetailFragment.ConnectionRequestListener listener;

    SelectPreviousRunnable(ConnectionDetailFragment.ConnectionRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // If the current connection is not found by reference, index 0 stays and the first
        // connection is selected.
        int index = 0;
        for (int i = 0; i < listener.detailFragment.connections.getCount(); i++) {
            if (listener.detailFragment.connections.getConnectionAt(i) == listener.detailFragment.connection) {
                index = i;
            }
        }

        if (listener.detailFragment.infoboxPagerAdapter != null) {
            listener.detailFragment.infoboxPagerAdapter.setConnections(listener.detailFragment.connections);
            listener.detailFragment.infoboxPagerAdapter.notifyDataSetChanged();
        }
        // At index 0 nothing changes, so the first connection stays selected.
        if (index > 0) {
            index--;
        }
        listener.detailFragment.setConnection(listener.detailFragment.connections.getConnectionAt(index));
        // we have to add 1 to index because pager index and list index
        // differ by one when searching
        if (listener.detailFragment.connections.hasEarlier()) index++;
        if (listener.detailFragment.headerPager != null) {
            listener.detailFragment.headerPager.setCurrentItem(index, false);
        }
    }
}
