package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Has the same shape as the other line results. The line list starts empty and is returned live.
 */
public class HCIServiceResult_LineSearch extends HCIServiceResult {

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
		return lineL;
	}

	/**
	 * 
	 * @param lineL
	 *     The lineL
	 */
	public void setLineL(List<HCILine> lineL) {
		// Accepts null, which replaces the empty default.
		this.lineL = lineL;
	}

}
