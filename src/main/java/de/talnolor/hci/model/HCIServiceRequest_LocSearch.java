/*
 * Request for a location search with a list of location filters, flags for POIs and stops, and a
 * result cap. The constructor starts the filter list empty, both flags false and maxLoc 1000, the
 * same values the @DefaultValue annotations give.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_LocSearch extends HCIServiceRequest 
{

	public HCIServiceRequest_LocSearch()
	{
		locFltrL = new ArrayList<>();
		// Both flags default to false here, while the position request defaults getPOIs and
		// getStops to true.
		getPOIs = false;
		getStops = false;
		maxLoc = 1000;
	}

	@Expose
	private List<HCILocationFilter> locFltrL;

	@DefaultValue("false")
	@Expose
	private Boolean getPOIs;

	@DefaultValue("false")
	@Expose
	private Boolean getStops;

	@DefaultValue("1000")
	@Expose
	private Integer maxLoc;

	public List<HCILocationFilter> getLocFltrL() {
		return locFltrL;
	}

	public void setLocFltrL(List<HCILocationFilter> locFltrL) {
		this.locFltrL = locFltrL;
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

}
