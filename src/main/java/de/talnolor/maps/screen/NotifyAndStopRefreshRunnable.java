/*
 * Runs on the main thread after a map list load finishes, redrawing the list and stopping the
 * pull-to-refresh spinner if there is one.
 */
package de.talnolor.maps.screen;

class NotifyAndStopRefreshRunnable implements Runnable
{
    final NetworkMapListener owner;

    NotifyAndStopRefreshRunnable(NetworkMapListener aOwner)
    {
        owner = aOwner;
    }

    @Override
    public void run()
    {
        owner.screen.adapter.notifyDataSetChanged();
        if (owner.screen.refreshLayout != null)
            owner.screen.refreshLayout.setRefreshing(false);
    }
}
