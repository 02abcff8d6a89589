/*
 * Installs a new RSS feed on the module and refreshes its pager, caption and page position.
 */
package de.talnolor.home.view;

import de.talnolor.data.rss.RssFeed;
import de.talnolor.utils.AppUtils;

class RssFeedUpdateRunnable implements Runnable
{
	final HomeModuleRssView rssView;
	final RssFeed feed;

	RssFeedUpdateRunnable(HomeModuleRssView view, RssFeed feed)
	{
		this.rssView = view;
		this.feed = feed;
	}

	@Override
	public void run()
	{
		// This is a reference comparison: the same feed object again causes no work, while an
		// equal but distinct object still triggers a full refresh.
		if (feed != rssView.feed)
		{
			rssView.feed = feed;
			rssView.pagerAdapter.setFeed(feed);
			rssView.pagerAdapter.notifyDataSetChanged();
			rssView.resetPage(false);
			rssView.updateCaption();

			// In right-to-left layouts the pager then jumps to its last page.
			if (AppUtils.isRtl(rssView.getContext()))
			{
				rssView.viewPager.setCurrentItem(rssView.pagerAdapter.getCount() - 1);
			}
		}
	}
}
