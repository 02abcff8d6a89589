package de.talnolor.data;

/**
 * A trip that is both a Connection and a list of messages, with its stops, locations, status and
 * time.
 */
public interface Trip2 extends Connection, ItemList  {
	GeoPoint search(long ts, int[] subIndices, boolean inclAll);
	
	void setTime(long ts);

	Part getOverview();

	Part getDetails();

	Part getSummary2();

	int getCount();

	int getStatus();

	IndexedList<TimeSpan> getStops();

	TalnolorDateTime getIdentity();

	IndexedList<Describable> getLocations();

	boolean isCancelled();
}
