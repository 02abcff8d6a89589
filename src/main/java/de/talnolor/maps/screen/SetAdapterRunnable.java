/*
 * Posted by OfflinePlanLoader when its loads are done; attaches the adapter to the list and stops
 * the spinner.
 */
package de.talnolor.maps.screen;

class SetAdapterRunnable implements Runnable
{
    final NetworkMapScreen.OfflinePlanLoader owner;

    SetAdapterRunnable(NetworkMapScreen.OfflinePlanLoader aOwner)
    {
        owner = aOwner;
    }

    @Override
    public void run()
    {
        owner.screen.listView.setAdapter(owner.screen.adapter);
        if (owner.screen.refreshLayout != null)
            owner.screen.refreshLayout.setRefreshing(false);
    }
}
