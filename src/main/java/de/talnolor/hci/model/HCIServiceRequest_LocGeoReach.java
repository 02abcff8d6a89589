/*
 * Request for what can be reached from one location, bounded by a maximum duration and number of
 * changes, and narrowed by journey and GIS filter lists, a direction flag, a reachability mode and
 * date, time and period. The constructor mirrors each @DefaultValue: maxDur 60, maxChg 1, mode PT,
 * frwd true and period 0, where the location detail and position requests default period to -1.
 * bookingRestriction and officeGeoUnit also carry an @Extension annotation with an identifier.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_LocGeoReach extends HCIServiceRequest 
{

	public HCIServiceRequest_LocGeoReach()
	{
		// Both filter lists start as empty ArrayLists, so getters never return null on a new
		// instance unless a setter stores null.
		gisFltrL = new ArrayList<>();
		jnyFltrL = new ArrayList<>();
		bookingRestriction = false;
		filterEndWalks = false;
		frwd = true;
		getMapLayer = false;
		maxChg = 1;
		maxDur = 60;
		// mode gets the enum constant PT, the same name as the string in @DefaultValue("PT");
		// renaming the constant means changing both.
		mode = HCIReachabilityMode.PT;
		// period defaults to 0 here, not -1; keep the annotation value "0" in step with this line.
		period = 0;
	}

	@Expose
	private List<HCIGisFilter> gisFltrL;

	@Expose
	private List<HCIJourneyFilter> jnyFltrL;

	/**
	 * loc is the single starting location and stays null until setLoc is called.
	 */
	@Expose
	private HCILocation loc;

	@DefaultValue("false")
	@Expose
	@Extension("HAPAG.1")
	private Boolean bookingRestriction;

	@Expose
	private String date;

	@DefaultValue("false")
	@Expose
	private Boolean filterEndWalks;

	@DefaultValue("true")
	@Expose
	private Boolean frwd;

	@DefaultValue("false")
	@Expose
	private Boolean getMapLayer;

	@DefaultValue("1")
	@Expose
	private Integer maxChg;

	@DefaultValue("60")
	@Expose
	private Integer maxDur;

	@DefaultValue("PT")
	@Expose
	private HCIReachabilityMode mode;

	@Expose
	@Extension("HAPAG.1")
	private String officeGeoUnit;

	@DefaultValue("0")
	@Expose
	private Integer period;

	@Expose
	private String time;

	public List<HCIGisFilter> getGisFltrL() {
		return gisFltrL;
	}

	public void setGisFltrL(List<HCIGisFilter> gisFltrL) {
		this.gisFltrL = gisFltrL;
	}

	public List<HCIJourneyFilter> getJnyFltrL() {
		return jnyFltrL;
	}

	public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
		this.jnyFltrL = jnyFltrL;
	}

	public HCILocation getLoc() {
		return loc;
	}

	public void setLoc(HCILocation loc) {
		this.loc = loc;
	}

	public Boolean getBookingRestriction() {
		return bookingRestriction;
	}

	public void setBookingRestriction(Boolean bookingRestriction) {
		this.bookingRestriction = bookingRestriction;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Boolean getFilterEndWalks() {
		return filterEndWalks;
	}

	public void setFilterEndWalks(Boolean filterEndWalks) {
		this.filterEndWalks = filterEndWalks;
	}

	public Boolean getFrwd() {
		return frwd;
	}

	public void setFrwd(Boolean frwd) {
		this.frwd = frwd;
	}

	public Boolean getGetMapLayer() {
		return getMapLayer;
	}

	public void setGetMapLayer(Boolean getMapLayer) {
		this.getMapLayer = getMapLayer;
	}

	public Integer getMaxChg() {
		return maxChg;
	}

	public void setMaxChg(Integer maxChg) {
		this.maxChg = maxChg;
	}

	public Integer getMaxDur() {
		return maxDur;
	}

	public void setMaxDur(Integer maxDur) {
		this.maxDur = maxDur;
	}

	public HCIReachabilityMode getMode() {
		return mode;
	}

	public void setMode(HCIReachabilityMode mode) {
		this.mode = mode;
	}

	public String getOfficeGeoUnit() {
		return officeGeoUnit;
	}

	public void setOfficeGeoUnit(String officeGeoUnit) {
		this.officeGeoUnit = officeGeoUnit;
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

}
