package de.talnolor.data;

/**
 * A trip that is both a Connection and a list of messages, with its stops, locations, status and
 * time.
 */
public interface MatchedJourney extends Connection, ItemList  {
	GeoPoint search(long ts, int[] subIndices, boolean inclAll);
	
	void setTime(long ts);

	Part getLastPart();

	Part getPreviousStop();

	Part getNextStop();

	int getCount();

	int getStatus();

	/**
	 * The stops come as time spans, read by index.
	 */
	IndexedList<TimeSpan> getStops();

	TalnolorDateTime getDate();

	IndexedList<Describable> getLocations();

	boolean isCancelled();

	/**
	 * First part of the trip: the departure end, or null when the trip has no stops yet.
	 */
	Part getFirstPart();

	/**
	 * The trip is its own product: name, short name and class are read from it directly.
	 */
	default LocationInfo getProduct() {
		return this;
	}

	/**
	 * Line style of the trip's summary line, as drawn on the map.
	 */
	default ChangeSummary getLineStyle() {
		return getOverviewStyle();
	}

	/**
	 * Same count as getSize; both come from messageCount of ItemList.
	 */
	default int getMessageCount() {
		return messageCount();
	}

	/**
	 * Number of messages on the trip, as getMessageCount.
	 */
	default int getSize() {
		return messageCount();
	}

	/**
	 * Where the trip comes from: its headline names the first stop.
	 */
	default String getFromName() {
		return getHeadline();
	}

	/**
	 * Where the trip goes: its summary names the last stop.
	 */
	default String getToName() {
		return getSummary();
	}
}
