/*
 * Request object for location details: a list of locations plus flags choosing which kinds of data
 * come back, along with date, time, period, zoom and an optional tariff request. The constructor
 * gives each boolean flag, period and zoom the same value its @DefaultValue annotation names, and
 * starts locL as an empty list, so a fresh instance already carries the defaults before any setter
 * is called. The accessors then store and return each reference as given.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_LocDetails extends HCIServiceRequest 
{

	public HCIServiceRequest_LocDetails()
	{
		// locL starts as an empty ArrayList so callers can add locations through getLocL() at
		// once; setLocL replaces the list outright and does no null check.
		locL = new ArrayList<>();
		// Each flag here must match the string in its @DefaultValue annotation; changing one
		// without the other makes the two defaults disagree.
		getAttributes = true;
		getEvents = false;
		getHIM = true;
		getIcons = true;
		getInfoGrids = false;
		getInfotexts = true;
		getProducts = true;
		getRoutes = false;
		getTariff = false;
		// period and zoom both start at -1, the value their annotations state; they are boxed
		// Integers, so a setter can also store null.
		period = -1;
		zoom = -1;
	}

	@Expose
	private List<HCILocation> locL;

	/**
	 * trfReq has no default and stays null until setTrfReq is called.
	 */
	@Expose
	private HCITariffRequest trfReq;

	/**
	 * date and time have no default and remain null until set.
	 */
	@Expose
	private String date;

	@DefaultValue("true")
	@Expose
	private Boolean getAttributes;

	@DefaultValue("false")
	@Expose
	private Boolean getEvents;

	@DefaultValue("true")
	@Expose
	private Boolean getHIM;

	@DefaultValue("true")
	@Expose
	private Boolean getIcons;

	@DefaultValue("false")
	@Expose
	private Boolean getInfoGrids;

	@DefaultValue("true")
	@Expose
	private Boolean getInfotexts;

	@DefaultValue("true")
	@Expose
	private Boolean getProducts;

	@DefaultValue("false")
	@Expose
	private Boolean getRoutes;

	@DefaultValue("false")
	@Expose
	private Boolean getTariff;

	@DefaultValue("-1")
	@Expose
	private Integer period;

	@Expose
	private String time;

	@DefaultValue("-1")
	@Expose
	private Integer zoom;

	public List<HCILocation> getLocL() {
		return locL;
	}

	public void setLocL(List<HCILocation> locL) {
		this.locL = locL;
	}

	public HCITariffRequest getTrfReq() {
		return trfReq;
	}

	public void setTrfReq(HCITariffRequest trfReq) {
		this.trfReq = trfReq;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Boolean getGetAttributes() {
		return getAttributes;
	}

	public void setGetAttributes(Boolean getAttributes) {
		this.getAttributes = getAttributes;
	}

	public Boolean getGetEvents() {
		return getEvents;
	}

	public void setGetEvents(Boolean getEvents) {
		this.getEvents = getEvents;
	}

	public Boolean getGetHIM() {
		return getHIM;
	}

	public void setGetHIM(Boolean getHIM) {
		this.getHIM = getHIM;
	}

	public Boolean getGetIcons() {
		return getIcons;
	}

	public void setGetIcons(Boolean getIcons) {
		this.getIcons = getIcons;
	}

	public Boolean getGetInfoGrids() {
		return getInfoGrids;
	}

	public void setGetInfoGrids(Boolean getInfoGrids) {
		this.getInfoGrids = getInfoGrids;
	}

	public Boolean getGetInfotexts() {
		return getInfotexts;
	}

	public void setGetInfotexts(Boolean getInfotexts) {
		this.getInfotexts = getInfotexts;
	}

	public Boolean getGetProducts() {
		return getProducts;
	}

	public void setGetProducts(Boolean getProducts) {
		this.getProducts = getProducts;
	}

	public Boolean getGetRoutes() {
		return getRoutes;
	}

	public void setGetRoutes(Boolean getRoutes) {
		this.getRoutes = getRoutes;
	}

	public Boolean getGetTariff() {
		return getTariff;
	}

	public void setGetTariff(Boolean getTariff) {
		this.getTariff = getTariff;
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
