/*
 * Turns a location lookup outcome into the favorite connections module's state on the UI thread.
 */
package de.talnolor.home.view;

import de.talnolor.common.R;

class FavoriteConnectionsResultRunnable implements Runnable
{
    final FavoriteConnectionsLookupRunnable parent;

    FavoriteConnectionsResultRunnable(FavoriteConnectionsLookupRunnable parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        // For a found location, the adapter's result decides the state: loadConnections returning
        // true passes true with an empty message, and false passes false with the
        // no-favorite-connections text.
        if (parent.result == SearchResultCallback.SearchResult.FOUND)
        {
            if (parent.view.connectionsAdapter.loadConnections(parent.location))
            {
                parent.view.setErrorState(true, "");
            }
            else
            {
                parent.view.setErrorState(false, parent.view.appContext.getContext().getResources().getString(R.string.haf_favorite_connections_no));
            }
        }
        else
        {
            int message;
            // Every non-found result other than ERROR_INACTIVE, including TIMEOUT, falls through
            // to the default case and shows the not-found message.
            switch (parent.result)
            {
                case ERROR_INACTIVE:
                    message = R.string.haf_gps_off_hint;
                    break;
                case ERROR_NOTFOUND:
                default:
                    message = R.string.haf_gps_not_found;
            }
            parent.view.setErrorState(false, parent.view.appContext.getContext().getResources().getString(message));
        }
    }
}
