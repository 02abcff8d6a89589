/*
 * Request for walk details at one location, narrowed by journey filters; the constructor starts
 * the filter list empty, and loc stays null until set.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives Walking Detail Information such as distinct steps in a walk
 */
public class HCIServiceRequest_LocWalkDetails extends HCIServiceRequest 
{

	public HCIServiceRequest_LocWalkDetails()
	{
		jnyFltrL = new ArrayList<HCIJourneyFilter>();
	}

	@Expose
	private List<HCIJourneyFilter> jnyFltrL;

	@Expose
	private HCILocation loc;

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

}
