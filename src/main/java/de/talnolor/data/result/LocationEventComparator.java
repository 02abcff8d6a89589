/*
 * Orders location events by ascending time, comparing the minute values of their times.
 */
package de.talnolor.data.result;

import de.talnolor.data.ConnectionItem;

import java.util.Comparator;

class LocationEventComparator implements Comparator {

	final LocationGeoPosResult owner;

	LocationEventComparator(LocationGeoPosResult owner) {
		this.owner = owner;
	}

	@Override
	public int compare(Object a, Object b) {
		return compareByTime((ConnectionItem) a, (ConnectionItem) b);
	}

	public int compareByTime(ConnectionItem one, ConnectionItem two) {
		return one.getTime().getMinutes() - two.getTime().getMinutes();
	}
}
