package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/**
 * Result payload whose match object stays null when the response omits it, since it has no
 * default.
 */
public class HCIServiceResult_LocMatch extends HCIServiceResult {

	@Expose
	private HCICommon common;
	@Expose
	private HCILocationMatch match;

	/**
	 * 
	 * @return
	 *     The common
	 */
	public HCICommon getCommon() {
		return common;
	}

	/**
	 * 
	 * @param common
	 *     The common
	 */
	public void setCommon(HCICommon common) {
		this.common = common;
	}

	/**
	 * 
	 * @return
	 *     The match
	 */
	public HCILocationMatch getMatch() {
		return match;
	}

	/**
	 * 
	 * @param match
	 *     The match
	 */
	public void setMatch(HCILocationMatch match) {
		// Accepts null.
		this.match = match;
	}

}
