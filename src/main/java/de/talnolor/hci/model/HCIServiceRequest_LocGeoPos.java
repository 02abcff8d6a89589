/*
 * Request for locations around a geographic position, given as a center coordinate, a rectangle or
 * a ring, and narrowed by location filters and flags for stops, POIs and events. As in the other
 * requests here, the constructor seeds each defaulted field with the value its @DefaultValue
 * annotation states, and every other field starts null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_LocGeoPos extends HCIServiceRequest 
{

	public HCIServiceRequest_LocGeoPos()
	{
		// locFltrL starts empty so filters can be appended through getLocFltrL(); setLocFltrL
		// swaps in the caller's list.
		locFltrL = new ArrayList<>();
		getEvents = false;
		getPOIs = true;
		getStops = true;
		// maxLoc defaults to 1000, matching its annotation; setMaxLoc accepts any Integer,
		// including null, with no range check.
		maxLoc = 1000;
		period = -1;
		zoom = -1;
	}

	/**
	 * centerCrd, rect and ring are independent and all start null; nothing in this class requires
	 * one of them or stops more than one being set.
	 */
	@Expose
	private HCICoord centerCrd;

	@Expose
	private List<HCILocationFilter> locFltrL;

	@Expose
	private HCIGeoRect rect;

	@Expose
	private HCIGeoRing ring;

	@Expose
	private String date;

	@DefaultValue("false")
	@Expose
	private Boolean getEvents;

	@DefaultValue("true")
	@Expose
	private Boolean getPOIs;

	@DefaultValue("true")
	@Expose
	private Boolean getStops;

	@DefaultValue("1000")
	@Expose
	private Integer maxLoc;

	@DefaultValue("-1")
	@Expose
	private Integer period;

	@Expose
	private String time;

	@DefaultValue("-1")
	@Expose
	private Integer zoom;

	public HCICoord getCenterCrd() {
		return centerCrd;
	}

	public void setCenterCrd(HCICoord centerCrd) {
		this.centerCrd = centerCrd;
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

	public HCIGeoRing getRing() {
		return ring;
	}

	public void setRing(HCIGeoRing ring) {
		this.ring = ring;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Boolean getGetEvents() {
		return getEvents;
	}

	public void setGetEvents(Boolean getEvents) {
		this.getEvents = getEvents;
	}

	public Boolean getGetPOIs() {
		return getPOIs;
	}

	public void setGetPOIs(Boolean getPOIs) {
		this.getPOIs = getPOIs;
	}

	public Boolean getGetStops() {
		return getStops;
	}

	public void setGetStops(Boolean getStops) {
		this.getStops = getStops;
	}

	public Integer getMaxLoc() {
		return maxLoc;
	}

	public void setMaxLoc(Integer maxLoc) {
		this.maxLoc = maxLoc;
	}

	public Integer getPeriod() {
		return period;
	}

	public void setPeriod(Integer period) {
		this.period = period;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public Integer getZoom() {
		return zoom;
	}

	public void setZoom(Integer zoom) {
		this.zoom = zoom;
	}

}
