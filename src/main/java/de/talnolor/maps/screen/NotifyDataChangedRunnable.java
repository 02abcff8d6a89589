/*
 * Main-thread runnable that redraws the network map list after a download started by a tap reports
 * back.
 */
package de.talnolor.maps.screen;

class NotifyDataChangedRunnable implements Runnable
{
    final NetworkMapScreen.DownloadListener owner;

    NotifyDataChangedRunnable(NetworkMapScreen.DownloadListener aOwner)
    {
        owner = aOwner;
    }

    @Override
    public void run()
    {
        owner.screen.adapter.notifyDataSetChanged();
    }
}
