/*
 * Applies the result of an active-connection lookup to the module's views. The loading bar, if
 * present, is hidden in both outcomes. A non-null connection hides the empty layout and shows the
 * connection in the connection view. A null connection shows the empty layout and error text and
 * hides the connection and header views. The whole view is invalidated at the end so it redraws in
 * its new state.
 */
package de.talnolor.home.view;

import android.view.View;

import de.talnolor.data.FullConnection;

class ActiveConnectionUpdate implements Runnable
{
    final HomeModuleActiveConnectionView view;
    final FullConnection connection;

    ActiveConnectionUpdate(HomeModuleActiveConnectionView view, FullConnection connection) {
        this.view = view;
        this.connection = connection;
    }

    @Override
    public void run()
    {
        if (view.loadingBar != null)
        {
            view.loadingBar.setVisibility(View.GONE);
        }
        if (connection != null) //if we got a connection, display it
        {
            if (view.noContentLayout != null)
            {
                view.noContentLayout.setVisibility(View.GONE);
            }
            if (view.connectionView != null)
            {
                // The request given to the connection view is built by the owning view from this
                // same connection, so the view and its request always describe one connection.
                view.connectionView.setConnection(view.buildConnectionRequest(connection), connection, -1, -1, false, false, null,
                        "HomeFavoriteJourneysJourneyInfo",
                        null);
                view.connectionView.setVisibility(View.VISIBLE);
            }
        }
        else //else display the error state
        {
            if (view.noContentLayout != null)
                view.noContentLayout.setVisibility(View.VISIBLE);
            if (view.errorText != null)
                view.errorText.setVisibility(View.VISIBLE);
            if (view.connectionView != null)
                view.connectionView.setVisibility(View.GONE);
            if (view.headerView != null)
                view.headerView.setVisibility(View.GONE);
        }
        view.invalidate();
    }
}
