/*
 * Opens the detail screen for one row of the presenter's connection list; the row index is fixed
 * at creation while the adapter is read at click time.
 */
package de.talnolor.ui.groupplanner;

import android.view.View;

import de.talnolor.base.BaseFragment;
import de.talnolor.data.FullConnection;
import de.talnolor.data.ConnectionList;
import de.talnolor.ui.adapter.ConnectionListAdapter;
import de.talnolor.ui.planner.request.ConnectionDetailFragment;

/**
 * Items are clickable for details. Each click opens the details
 * {@link ConnectionDetailFragment} for the corresponding item.
 *
 */
class ItemClickListener implements View.OnClickListener
{

    final ConnectionListPresenter owner;
    final int position;
    ItemClickListener(ConnectionListPresenter connectionlistpresenter, int position)
    {
        owner = connectionlistpresenter;
        this.position = position;
    }

    public void onClick(View view)
    {
        ConnectionList result = owner.adapter.getConnectionList(position);
        FullConnection connection = owner.adapter.getConnection(position);
        BaseFragment currentPage = owner.context.getNavigator().getCurrentScreen(true);
        // Rows of the FIRST or LAST item type are flagged as such to the detail fragment.
        boolean isFirstLast = owner.adapter.getItemType(position) == ConnectionListAdapter.ItemType.FIRST || owner.adapter.getItemType(position) == ConnectionListAdapter.ItemType.LAST;
        ConnectionDetailFragment detailFragment = new ConnectionDetailFragment(owner.context, currentPage, connection, result, owner.request, isFirstLast);
        // A current page that implements the callback is told of the clicked connection right away
        // and is also set as the detail fragment's connection listener.
        if (currentPage instanceof ConnectionDetailFragment.ConnectionChangedCallback)
        {
            ConnectionDetailFragment.ConnectionChangedCallback connectionChangedCallback = (ConnectionDetailFragment.ConnectionChangedCallback) currentPage;
            connectionChangedCallback.onConnectionChanged(connection);
            detailFragment.setConnectionListener(connectionChangedCallback);
        }
        
        // The detail fragment takes the place of the current page in the navigator.
        owner.context.getNavigator().replaceAt(detailFragment, currentPage, 7);
    }
}
