/*
 * Parameters for a train search, extending RequestParams with limits, a filter, time and date
 * flags, connections, a via station and a viewport. getStationMap adds the start location under
 * "start", so LocationResolver resolves it along with the other stations. getDefaultProducts takes
 * the product bits from ConfigOptions. OfflineSearch reads the train number, start, time, flags,
 * filter and maximum duration from here.
 */
package de.talnolor.data.request.trainsearch;

import de.talnolor.app.ConfigOptions;
import de.talnolor.data.Connection;
import de.talnolor.data.FullConnection;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.data.Place;
import de.talnolor.data.request.RequestParams;

import java.util.Map;

public class TrainSearchRequest extends RequestParams {
	private int maxResults;
	private int maxChanges;
	/**
	 * Stored as left, top, right, bottom in that order; null until setViewport is called.
	 */
	private int[] viewport;
	private int maxDuration;
	private String filter;
	/**
	 * Read crosswise by OfflineSearch: hasTime set leaves the native date at its default, and
	 * hasDate set leaves the native time at its default.
	 */
	private boolean hasTime;
	private boolean hasDate;
	private int maxPrice;
	private Connection origin;
	private FullConnection destination;
	private String viaStation;
	/**
	 * Defaults to CALC_ONLY until set.
	 */
	private TalnolorDataTypes.ZugPosMode positionMode = TalnolorDataTypes.ZugPosMode.CALC_ONLY;

	private boolean directOnly;

	@Override
	public Map<String, Place> getStationMap() {
		// A start location overwrites any "start" entry already in the parent's map; without one,
		// the map is returned exactly as the parent gives it.
		Map<String, Place> map = super.getStationMap();
		if (getStartLocation() != null)
			map.put("start", getStartLocation());
		return map;
	}

	public void setViewport(int left, int top, int right, int bottom) {
		viewport = new int[]{left, top, right, bottom};
	}

	public int[] getViewport() {
		return viewport;
	}

	public int getMaxResults() {
		return maxResults;
	}

	public void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}

	public int getMaxChanges() {
		return maxChanges;
	}

	public void setMaxChanges(int maxChanges) {
		this.maxChanges = maxChanges;
	}

	public int getMaxDuration() {
		return maxDuration;
	}

	public void setMaxDuration(int maxDuration) {
		this.maxDuration = maxDuration;
	}

	public boolean isDirectOnly() {
		return directOnly;
	}

	public void setDirectOnly(boolean directOnly) {
		this.directOnly = directOnly;
	}

	public TalnolorDataTypes.ZugPosMode getPositionMode() {
		return positionMode;
	}

	public void setPositionMode(TalnolorDataTypes.ZugPosMode positionMode) {
		this.positionMode = positionMode;
	}

	public int getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(int maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public boolean isHasDate() {
		return hasDate;
	}

	public void setHasDate(boolean hasDate) {
		this.hasDate = hasDate;
	}

	public boolean isHasTime() {
		return hasTime;
	}

	public void setHasTime(boolean present) {
		hasTime = present;
	}

	public void setOrigin(Connection connection) {
		origin = connection;
	}

	public Connection getOrigin() {
		return origin;
	}

	public void setDestination(FullConnection connection) {
		destination = connection;
	}

	public FullConnection getDestination() {
		return destination;
	}

	public void setViaStation(String trainnumber) {
		viaStation = trainnumber;
	}

	public String getViaStation() {
		return viaStation;
	}

	@Override
	public int getDefaultProducts() {
		// Product bits come from the train search setting in ConfigOptions, not from the parent's
		// default.
		ConfigOptions config = ConfigOptions.getInstance();
		return config.getTrainSearchProductBits();
	}
}
