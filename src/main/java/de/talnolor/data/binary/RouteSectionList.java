/*
 * Adapts a ConnectionSearch over a BinaryTimetableReader to the Route interface for a station
 * board request. The constructor picks search mode 2 for an active request and 4 otherwise, then
 * loads results after the request's time, so legs and count are ready once it returns.
 */
package de.talnolor.data.binary;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.Message;
import de.talnolor.data.Route;
import de.talnolor.data.RouteLeg;
import de.talnolor.data.request.RequestError;
import de.talnolor.data.request.source.StationBoardRequest;

public class RouteSectionList implements Route {

	private StationBoardRequest request;
	private ConnectionSearch cursor;
	private BinaryTimetableReader source;
	
	public RouteSectionList(StationBoardRequest request,
			BinaryTimetableReader reader) {
		this.request = request;
		this.source = reader;
		if (request.isActive()) {
			cursor = new ConnectionSearch(reader, 2);
		} else {
			cursor = new ConnectionSearch(reader, 4);	
		}
		
		cursor.loadAfter(request.getTime());
	}

	@Override
	public StationBoardRequest getRequest() {
		return request;
	}

	@Override
	public RouteLeg getLeg(int index) {
		// Each call asks the cursor for a new view of the leg at index.
		return cursor.createView(index);
	}

	@Override
	public boolean isFiltered() {
		return request.isActive();
	}

	@Override
	public int getCount() {
		return cursor.getCount();
	}

	@Override
	public TalnolorDateTime getDate() {
		// The date is the day number given by the reader's journey count.
		return TalnolorDateTime.fromDayNumber(source.getJourneyCount());
	}

	@Override
	public int messageCount() {
		return 0;
	}

	@Override
	public boolean isRoundTrip() {
		return true;
	}

	@Override
	public RequestError getError() {
		return null;
	}

	@Override
	public Message getMessage(int index) {
		return null;
	}

}
