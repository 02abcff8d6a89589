/*
 * Hands the found points of interest and the owner's click listener to the pager adapter, then
 * updates visibility, flagging empty when the list is null or has no items.
 */
package de.talnolor.home.view;

import java.util.List;

class NearbyPoiUpdateRunnable implements Runnable
{
	final HomeModuleNearbyPoiView.NearbyPoiSearchTask holder;
	final List items;

	NearbyPoiUpdateRunnable(HomeModuleNearbyPoiView.NearbyPoiSearchTask holder, List items) {
		this.holder = holder;
		this.items = items;
	}

	@Override
	public void run()
	{
		holder.owner.pagerAdapter.setPois(items, holder.owner.clickListener);
		holder.owner.updateVisibility(false, items == null || items.isEmpty());
	}
}
