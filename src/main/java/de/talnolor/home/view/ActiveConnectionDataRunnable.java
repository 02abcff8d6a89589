/*
 * Fills the active-connection header with the view's callback and a connection request that the
 * owning view builds from the connection, then makes the header visible. Nothing happens when the
 * header view is absent.
 */
package de.talnolor.home.view;

import android.view.View;

import de.talnolor.data.FullConnection;

class ActiveConnectionDataRunnable implements Runnable
{
    final HomeModuleActiveConnectionView view;
    final FullConnection connection;

    ActiveConnectionDataRunnable(HomeModuleActiveConnectionView view, FullConnection connection) {
        this.view = view;
        this.connection = connection;
    }

    @Override
    public void run()
    {
        if (view.headerView != null)
        {
            view.headerView.setData(view.callback, view.buildConnectionRequest(connection));
            view.headerView.setVisibility(View.VISIBLE);
        }
    }
}
