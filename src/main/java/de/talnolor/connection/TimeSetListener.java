/*
 * Carries the picker's result back into a DateTimeSelector: direction first, then time and a
 * redraw. When a request is attached, its location mode is then set to ANY.
 */
package de.talnolor.connection;

import de.talnolor.data.TalnolorDateTime;
import de.talnolor.data.request.LocationModeAware;
import de.talnolor.main.TimeListener;

class TimeSetListener implements TimeListener 
{
	final DateTimeSelector owner;
	
	TimeSetListener(DateTimeSelector owner)
	{
		this.owner = owner;
	}
	@Override
	public void setTime(TalnolorDateTime time, boolean isDeparture) {
		owner.departureMode.setActive(isDeparture);
		owner.setTime(time);
		owner.onRefresh();
		if(owner.request != null)
			owner.request.setLocationMode(LocationModeAware.LocationMode.ANY);
	}
	
}
