/*
 * Moves the detail fragment from the current connection to the next one in its list and moves the
 * header pager to match.
 */
package de.talnolor.ui.planner.request;

class SelectNextRunnable implements Runnable {
    final ConnectionDetailFragment.ConnectionRequestListener listener;

    SelectNextRunnable(ConnectionDetailFragment.ConnectionRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // If the current connection is not in the list, matched by reference, the last index stays
        // in place and the last connection is selected.
        int index = listener.detailFragment.connections.getCount() - 1;
        for (int i = 0; i < listener.detailFragment.connections.getCount(); i++) {
            if (listener.detailFragment.connections.getConnectionAt(i) == listener.detailFragment.connection) {
                index = i;
            }
        }

        if (listener.detailFragment.infoboxPagerAdapter != null) {
            listener.detailFragment.infoboxPagerAdapter.setConnections(listener.detailFragment.connections);
            listener.detailFragment.infoboxPagerAdapter.notifyDataSetChanged();
        }
        // At the end of the list the index stays, so the last connection stays selected.
        if (index < listener.detailFragment.connections.getCount() - 1) {
            index++;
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
