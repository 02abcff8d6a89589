/*
 * Runnable that asks the RSS module to retry its sync.
 */
package de.talnolor.home.view;

class RssRefreshRunnable implements Runnable
{
	final HomeModuleRssView rssView;

	RssRefreshRunnable(HomeModuleRssView view) {
		this.rssView = view;
	}

	@Override
	public void run()
	{
		rssView.retrySync();
	}
}
