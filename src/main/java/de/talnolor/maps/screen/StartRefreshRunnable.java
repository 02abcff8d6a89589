/*
 * Shows the pull-to-refresh spinner while OfflinePlanLoader works; the loader posts this only when
 * the refresh layout exists.
 */
package de.talnolor.maps.screen;

class StartRefreshRunnable implements Runnable
{
    final NetworkMapScreen.OfflinePlanLoader owner;

    StartRefreshRunnable(NetworkMapScreen.OfflinePlanLoader aOwner)
    {
        owner = aOwner;
    }

    @Override
    public void run()
    {
        owner.screen.refreshLayout.setRefreshing(true);
    }
}
