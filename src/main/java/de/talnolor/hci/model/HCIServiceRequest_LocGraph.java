/*
 * Request for a location graph over a list of locations, narrowed by journey filters, with flags
 * for equivalents, in and out data, pass lists and product start and end info, plus a graph type.
 * The constructor gives both lists empty ArrayLists and sets each flag and the type to the value
 * named in its @DefaultValue annotation; date has no default and starts null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_LocGraph extends HCIServiceRequest 
{

	public HCIServiceRequest_LocGraph()
	{
		// Both lists are created here so a new instance returns modifiable empty lists from its
		// getters rather than null.
		jnyFltrL = new ArrayList<>();
		locL = new ArrayList<>();
		findAequivalent = false;
		getInAndOut = true;
		getPasslist = false;
		getProductStartEndInfo = true;
		// type's @DefaultValue("RT_GRAPH") names this same HCILocGraphType constant; the two must
		// change together.
		type = HCILocGraphType.RT_GRAPH;
	}

	@Expose
	private List<HCIJourneyFilter> jnyFltrL;

	@Expose
	private List<HCILocation> locL;

	@Expose
	private String date;

	@DefaultValue("false")
	@Expose
	private Boolean findAequivalent;

	@DefaultValue("true")
	@Expose
	private Boolean getInAndOut;

	@DefaultValue("false")
	@Expose
	private Boolean getPasslist;

	@DefaultValue("true")
	@Expose
	private Boolean getProductStartEndInfo;

	@DefaultValue("RT_GRAPH")
	@Expose
	private HCILocGraphType type;

	public List<HCIJourneyFilter> getJnyFltrL() {
		return jnyFltrL;
	}

	public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
		this.jnyFltrL = jnyFltrL;
	}

	public List<HCILocation> getLocL() {
		return locL;
	}

	public void setLocL(List<HCILocation> locL) {
		this.locL = locL;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Boolean getFindAequivalent() {
		return findAequivalent;
	}

	public void setFindAequivalent(Boolean findAequivalent) {
		this.findAequivalent = findAequivalent;
	}

	public Boolean getGetInAndOut() {
		return getInAndOut;
	}

	public void setGetInAndOut(Boolean getInAndOut) {
		this.getInAndOut = getInAndOut;
	}

	public Boolean getGetPasslist() {
		return getPasslist;
	}

	public void setGetPasslist(Boolean getPasslist) {
		this.getPasslist = getPasslist;
	}

	public Boolean getGetProductStartEndInfo() {
		return getProductStartEndInfo;
	}

	public void setGetProductStartEndInfo(Boolean getProductStartEndInfo) {
		this.getProductStartEndInfo = getProductStartEndInfo;
	}

	public HCILocGraphType getType() {
		return type;
	}

	public void setType(HCILocGraphType type) {
		this.type = type;
	}

}
