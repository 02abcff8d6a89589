/*
 * Holds the criteria of a notification search: date, time and period, an event, journey and
 * location filter lists, a rectangle, the receiver role and id, and a user id. The constructor
 * creates empty filter lists and sets period to -1 and rcvRole to U, matching their @DefaultValue
 * annotations; every other field starts null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches for notifications
 */
public class HCIServiceRequest_NotificationSearch extends HCIServiceRequest 
{

	public HCIServiceRequest_NotificationSearch()
	{
		jnyFltrL = new ArrayList<HCIJourneyFilter>();
		locFltrL = new ArrayList<HCILocationFilter>();
		period = -1;
		// rcvRole gets the HCIUserRole constant U, the same name as in @DefaultValue("U"); the two
		// must change together.
		rcvRole = HCIUserRole.U;
	}

	@Expose
	private String date;

	@Expose
	private String event;

	@Expose
	private List<HCIJourneyFilter> jnyFltrL;

	@Expose
	private List<HCILocationFilter> locFltrL;

	@Expose
	private HCIGeoRect rect;

	@DefaultValue("-1")
	@Expose
	private Integer period;

	@DefaultValue("U")
	@Expose
	private HCIUserRole rcvRole;

	/**
	 * rcvUId and uId are separate fields with their own accessors, and neither has a default.
	 */
	@Expose
	private String rcvUId;

	@Expose
	private String time;

	@Expose
	private String uId;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public List<HCIJourneyFilter> getJnyFltrL() {
		return jnyFltrL;
	}

	public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
		this.jnyFltrL = jnyFltrL;
	}

	public List<HCILocationFilter> getLocFltrL() {
		return locFltrL;
	}

	public void setLocFltrL(List<HCILocationFilter> locFltrL) {
		this.locFltrL = locFltrL;
	}

	public HCIGeoRect getRect() {
		return rect;
	}

	public void setRect(HCIGeoRect rect) {
		this.rect = rect;
	}

	public Integer getPeriod() {
		return period;
	}

	public void setPeriod(Integer period) {
		this.period = period;
	}

	public HCIUserRole getRcvRole() {
		return rcvRole;
	}

	public void setRcvRole(HCIUserRole rcvRole) {
		this.rcvRole = rcvRole;
	}

	public String getRcvUId() {
		return rcvUId;
	}

	public void setRcvUId(String rcvUId) {
		this.rcvUId = rcvUId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUId() {
		return uId;
	}

	public void setUId(String uId) {
		this.uId = uId;
	}

}
