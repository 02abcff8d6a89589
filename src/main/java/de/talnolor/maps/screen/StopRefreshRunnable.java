/*
 * Stops the pull-to-refresh spinner, if the screen has a refresh layout, when the list load
 * reports a request error.
 */
package de.talnolor.maps.screen;

class StopRefreshRunnable implements Runnable
{
    final NetworkMapListener owner;

    StopRefreshRunnable(NetworkMapListener aOwner)
    {
        owner = aOwner;
    }

    @Override
    public void run()
    {
        if (owner.screen.refreshLayout != null)
            owner.screen.refreshLayout.setRefreshing(false);
    }
}
