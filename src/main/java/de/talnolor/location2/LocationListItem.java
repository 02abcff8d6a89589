/*
 * Holds one displayable search result: label, subtitle, icon, the underlying place and an order
 * number. The source chosen at construction sets one of four flags, and LocationList merging can
 * later switch further flags on. sortRank combines the source and these flags into the rank
 * LocationListComparator sorts by.
 */
package de.talnolor.location2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.talnolor.data.Place;
import de.talnolor.utils.LocationDrawableFactory;

public class LocationListItem {
	public String name;
	public String subtitle;
	public Drawable icon;
	public boolean isHistory;
	public boolean isContacts;
	public boolean isOnline;
	public boolean isKernel;
	public Place location;
	public int order;
	Source source;

	public LocationListItem(String name, String subtitle, Drawable icon, Place location, Source source, int order) {
		this.name = name;
		this.subtitle = subtitle;
		this.icon = icon;
		this.location = location;
		this.source = source;
		this.order = order;
		// Flags are derived from source here, so every constructor path sets them.
		applySource();
	}

	public LocationListItem(Context context, Place location, Source source, int order) {
		// The name comes from the place label and the subtitle from its URL.
		this(location.getLabel(), location.getUrl(),
				new LocationDrawableFactory(context, location).getListIcon(),
				location, source, order);
	}

	public LocationListItem(Context context, Place location, Source source) {
		// Order -1 marks an item without a position from a result list.
		this(context, location, source, -1);
	}

	private void applySource() {
		this.isHistory = false;
		this.isContacts = false;
		this.isKernel = false;
		this.isOnline = false;

		// FIXED has no case, so a fixed item starts with all four flags false.
		switch (source) {
			case HISTORY:
				this.isHistory = true;
				break;
			case CONTACTS:
				this.isContacts = true;
				break;
			case KERNEL:
				this.isKernel = true;
				break;
			case ONLINE:
				this.isOnline = true;
				break;
		}
	}

	public int sortRank() {
		// Only the highest applicable level counts: an ONLINE item later merged with a history
		// item has isHistory set and ranks 4, not 1.
		return source == Source.FIXED ? 5 : isHistory ? 4 : isKernel ? 3 : isContacts ? 2 : isOnline ? 1 : 0;
	}

	@Override
	public String toString() {
		return name;
	}

	public enum Source {FIXED, HISTORY, CONTACTS, KERNEL, ONLINE};
}
