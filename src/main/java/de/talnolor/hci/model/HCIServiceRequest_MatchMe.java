/*
 * Holds the inputs of a match request: device id, direction, journey id, search string, entry and
 * exit locations, journey filters and a list of trace points. The constructor creates empty lists
 * for jnyFltrL and tracePtL so filters and points can be appended through the getters. All other
 * fields are strings or locations with no declared default, so they start null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests data for the 'Match Me' service.
 */
public class HCIServiceRequest_MatchMe extends HCIServiceRequest 
{

	public HCIServiceRequest_MatchMe()
	{
		jnyFltrL = new ArrayList<HCIJourneyFilter>();
		// setTracePtL replaces this list outright and accepts null, so callers that append through
		// getTracePtL() after such a call get no list.
		tracePtL = new ArrayList<HCITracePoint>();
	}

	@Expose
	private String devId;

	@Expose
	private String dir;

	@Expose
	private String jid;

	@Expose
	private List<HCIJourneyFilter> jnyFltrL;

	/**
	 * locEntry and locExit are separate fields; nothing here requires both or checks them against
	 * each other.
	 */
	@Expose
	private HCILocation locEntry;

	@Expose
	private HCILocation locExit;

	@Expose
	private String search;

	@Expose
	private List<HCITracePoint> tracePtL;

	public String getDevId() {
		return devId;
	}

	public void setDevId(String devId) {
		this.devId = devId;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}

	public List<HCIJourneyFilter> getJnyFltrL() {
		return jnyFltrL;
	}

	public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
		this.jnyFltrL = jnyFltrL;
	}

	public HCILocation getLocEntry() {
		return locEntry;
	}

	public void setLocEntry(HCILocation locEntry) {
		this.locEntry = locEntry;
	}

	public HCILocation getLocExit() {
		return locExit;
	}

	public void setLocExit(HCILocation locExit) {
		this.locExit = locExit;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public List<HCITracePoint> getTracePtL() {
		return tracePtL;
	}

	public void setTracePtL(List<HCITracePoint> tracePtL) {
		this.tracePtL = tracePtL;
	}

}
