package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Result payload whose line list starts empty, so a missing list reads as empty and not null.
 */
public class HCIServiceResult_LineGeoPos extends HCIServiceResult {

	@Expose
	private HCICommon common;
	@Expose
	private List<HCILine> lineL = new ArrayList<HCILine>();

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
	 *     The lineL
	 */
	public List<HCILine> getLineL() {
		// Returns the live list, not a copy.
		return lineL;
	}

	/**
	 * 
	 * @param lineL
	 *     The lineL
	 */
	public void setLineL(List<HCILine> lineL) {
		this.lineL = lineL;
	}

}
