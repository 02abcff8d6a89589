/*
 * Feeds connection header pages to a ViewPager. These are an optional leading scroll-up page when
 * earlier connections exist and the swipe-header option is on, one page per connection, and an
 * optional trailing scroll-down page when later ones exist. In right-to-left layouts the
 * connection pages are shown in reverse order.
 */
package de.talnolor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import de.talnolor.android.R;
import de.talnolor.app.AppAccessor;
import de.talnolor.app.AppConfig;
import de.talnolor.data.ConnectionList;
import de.talnolor.ui.view.ConnectionView;
import de.talnolor.utils.AppUtils;

public class ConnectionDetailsPagerAdapter extends PagerAdapter
{
	/**
	 * Fixed at construction from the layout direction.
	 */
	private boolean reversed;
	private ConnectionList connections;
	private AppAccessor context;
	/**
	 * Stays 0 until setConnections runs; instantiateItem also needs connections to be set.
	 */
	private int itemCount = 0;

	public ConnectionDetailsPagerAdapter(AppAccessor context)
	{
		this.context = context;
		this.reversed = AppUtils.isRtl(context.getContext());
	}

	@Override
	public int getCount()
	{
		return itemCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		boolean singleServiceGuide = connections.hasEarlier() && AppConfig.getInstance().isDetailsSwipeHeaderScrollEnabled();
		// with a leading header page, all connection pages are shifted by one
		if (singleServiceGuide)
		{
			position--;
		}

		// Example with 3 connections and a leading page: pager position 2 becomes 1, so index is 3
		// - 1 - 1 = 1; pager position 1 becomes 0, which maps to connection 2 when reversed.
		int index = connections.getCount() - 1 - position;
		if (position == -1)
		{
			View v = LayoutInflater.from(context.getContext()).inflate(R.layout.haf_view_connection_details_header_scrollup, container, false);
			container.addView(v, 0);

			return v;
		}
		else if (position == connections.getCount())
		{
			View v = LayoutInflater.from(context.getContext()).inflate(R.layout.haf_view_connection_details_header_scrolldown, container, false);
			container.addView(v, 0);

			return v;
		}

		ConnectionView connectionView = (ConnectionView) LayoutInflater.from(context.getContext()).inflate(R.layout.haf_view_connection_detail_head, container, false);
		connectionView.setWalkInfoVisible(false);
		connectionView.setClickable(false);

		connectionView.setConnection(null, connections.getConnectionAt(reversed ? index : position), -1, -1, false, true, null, "ConnectionDetailsHeaderInfo", null);

		container.addView(connectionView, 0);

		return connectionView;
	}

	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE makes the pager recreate every page whenever the data set changes.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// The page object is the view itself.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	/**
	 * Counts one page per connection, plus one for each header page the swipe-header option
	 * enables.
	 */
	public void setConnections(ConnectionList connections)
	{
		this.connections = connections;
		itemCount = connections.getCount();
		if (connections.hasEarlier() && AppConfig.getInstance().isDetailsSwipeHeaderScrollEnabled())
		{
			itemCount++;
		}
		if (connections.hasLater() && AppConfig.getInstance().isDetailsSwipeHeaderScrollEnabled())
		{
			itemCount++;
		}
	}
}
