/*
 * Collects location search results as a list of items in which add and addAll merge an item into
 * an existing equal entry instead of appending a duplicate. mergeItem relies on findItem for
 * matching, while addLocation and addAllItems append directly without merging. The stored context
 * is only used to build items in addLocation, and sortItems orders the list with
 * LocationListComparator.
 */
package de.talnolor.location2;

import android.content.Context;

import de.talnolor.data.Place;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * A specialized {@link java.util.List} implementation to hold results
 * of location search operations
 */
public class LocationList extends ArrayList {

    private Context context;

    @Override
    public boolean add(Object locationListItem) {
        // Routes every single add through mergeItem, so the result is false when the item was
        // folded into an existing one; a non-item argument fails the cast.
        return mergeItem((LocationListItem) locationListItem);
    }

    public LocationList(Context context) {
        this.context = context;
    }

    /**
     * Keeps the first maxCount items; nothing changes when maxCount is at least size(), and
     * maxCount must not be negative.
     */
    public void truncate(int maxCount) {
        if (maxCount < size()) {
            removeRange(maxCount, size());
        }
    }

    public void addLocation(Place location, LocationListItem.Source source) {
		// Appends without merging, so duplicates are possible here; the item gets order -1 from
		// the three-argument constructor.
		super.add(new LocationListItem(context, location, source));
    }

    /**
     * Linear scan that returns null when no item's place is equal to loc.
     */
    public LocationListItem findItem(Place loc) {
        for (int i = 0; i < size(); i++) {
            LocationListItem item = (LocationListItem) get(i);
            // Matching uses Place.equals; the first equal item wins.
            if (item.location.equals(loc)) {
                return (LocationListItem) get(i);
            }
        }

        return null;
    }

    public boolean mergeItem(LocationListItem item) {
        LocationListItem found = findItem(item.location);
        // A match whose source is FIXED is not merged into, so the new item is appended beside it.
        if (found != null && found.source != LocationListItem.Source.FIXED) {
			// Merge duplicates into the existing item unless that one is a "fixed" one.

            found.isContacts = found.isContacts || item.isContacts;
            found.isHistory = found.isHistory || item.isHistory;
            found.isOnline = found.isOnline || item.isOnline;
            found.isKernel = found.isKernel || item.isKernel;
			// Take over the primary name of an online result if the existing item has none.
			if (item.isOnline && found.location.getPrimaryName() == null) {
				found.location.setPrimaryName(item.location.getPrimaryName());
			}
            // False signals that nothing was appended, only flags (and possibly the primary name)
            // were updated.
            return false;
        } else {
            return super.add(item);
        }
    }

    @Override
    public boolean addAll(Collection collection) {
        // On an empty list the whole collection is appended unmerged, so duplicates inside it
        // stay; otherwise each item is merged and true is returned even if nothing was appended.
        if (size() == 0) {
            return addAllItems(collection);
        } else {
            for (Iterator iterator = collection.iterator(); iterator.hasNext(); ) {
                LocationListItem item = (LocationListItem) iterator.next();
                mergeItem(item);
            }
            return true;
        }
    }

    public boolean addAllItems(Collection<? extends LocationListItem> collection) {
        return super.addAll(collection);
    }

    public void sortItems() {
        LocationListComparator comparator = new LocationListComparator(this);
        Collections.sort(this, comparator);
    }
}
