/*
 * Describes one section of a connection as a mutable bean: departure and arrival stops, the
 * journey, route geometry, messages, parent journeys and nested child sections, plus a status, a
 * section type and flags. Lists start empty. The fields err, hide, isPref and resState start at
 * the values their DefaultValue annotations name, while the stops, journey, geometry, minChg and
 * type start as null. Accessors pass references through unchanged.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of a connection.
 */
public class HCIConSection {

	/**
	 * Child sections
	 */
	@Expose
	private List<HCIConSection> childSecL = new ArrayList<>();
	/**
	 * Arrival stop
	 */
	@Expose
	private HCIJourneyStop arr;
	/**
	 * Departure stop
	 */
	@Expose
	private HCIJourneyStop dep;
	/**
	 * Route geometry
	 */
	@Expose
	private HCIGisRoute gis;
	/**
	 * Journey data
	 */
	@Expose
	private HCIJourney jny;
	/**
	 * Messages for this section
	 */
	@Expose
	private List<HCIMessage> msgL = new ArrayList<>();
	/**
	 * Parent journeys
	 */
	@Expose
	private List<HCIJourney> parJnyL = new ArrayList<>();
	/**
	 * Starts as OK, matching its DefaultValue, so a section built in code reports no error until
	 * setErr is called.
	 */
	@Expose
	@DefaultValue("OK")
	private HCIConSectionErrorType err = HCIConSectionErrorType.OK;
	/**
	 * Whether this section is hidden
	 */
	@Expose
	@DefaultValue("false")
	private Boolean hide = false;
	/**
	 * Has no initializer or DefaultValue, so it stays null until set.
	 */
	@Expose
	private String minChg;
	/**
	 * Whether this section is preferred
	 */
	@Expose
	@DefaultValue("false")
	private Boolean isPref = false;
	/**
	 * Reservation state
	 */
	@Expose
	@DefaultValue("U")
	@Extension({"DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a",
			"DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
	private HCIReservationState resState = HCIReservationState.U;
	/**
	 * Has no default, unlike err and resState, so getType returns null until a value is set.
	 */
	@Expose
	private HCIConSectionType type;

	public HCIJourneyStop getArr() {
		return this.arr;
	}

	public void setArr(HCIJourneyStop arr) {
		this.arr = arr;
	}

	/**
	 * Child sections have this same type, so sections form a tree, and code that walks it must
	 * recurse through each child's own childSecL.
	 */
	public List<HCIConSection> getChildSecL() {
		return this.childSecL;
	}

	public void setChildSecL(List<HCIConSection> childSecL) {
		this.childSecL = childSecL;
	}

	public HCIJourneyStop getDep() {
		return this.dep;
	}

	public void setDep(HCIJourneyStop dep) {
		this.dep = dep;
	}

	public HCIGisRoute getGis() {
		return this.gis;
	}

	public void setGis(HCIGisRoute gis) {
		this.gis = gis;
	}

	public HCIJourney getJny() {
		return this.jny;
	}

	public void setJny(HCIJourney jny) {
		this.jny = jny;
	}

	public List<HCIMessage> getMsgL() {
		return this.msgL;
	}

	public void setMsgL(List<HCIMessage> msgL) {
		this.msgL = msgL;
	}

	public List<HCIJourney> getParJnyL() {
		return this.parJnyL;
	}

	public void setParJnyL(List<HCIJourney> parJnyL) {
		this.parJnyL = parJnyL;
	}

	public HCIConSectionErrorType getErr() {
		return this.err;
	}

	public void setErr(HCIConSectionErrorType err) {
		this.err = err;
	}

	/**
	 * This is a Boolean wrapper, so setHide(null) is accepted, and unboxing the result in a
	 * condition then throws NullPointerException.
	 */
	public Boolean getHide() {
		return this.hide;
	}

	public void setHide(Boolean hide) {
		this.hide = hide;
	}

	public Boolean getIsPref() {
		return this.isPref;
	}

	public void setIsPref(Boolean isPref) {
		this.isPref = isPref;
	}

	public String getMinChg() {
		return this.minChg;
	}

	public void setMinChg(String minChg) {
		this.minChg = minChg;
	}

	public HCIReservationState getResState() {
		return this.resState;
	}

	public void setResState(HCIReservationState resState) {
		this.resState = resState;
	}

	public HCIConSectionType getType() {
		return this.type;
	}

	public void setType(HCIConSectionType type) {
		this.type = type;
	}
}
