package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/**
 * Result payload with two single-object fields. Both stay null when the response omits them, and
 * neither has an empty default.
 */
public class HCIServiceResult_LineDetails extends HCIServiceResult {

	@Expose
	private HCICommon common;
	@Expose
	private HCILine line;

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
	 *     The line
	 */
	public HCILine getLine() {
		return line;
	}

	/**
	 * 
	 * @param line
	 *     The line
	 */
	public void setLine(HCILine line) {
		this.line = line;
	}

}
