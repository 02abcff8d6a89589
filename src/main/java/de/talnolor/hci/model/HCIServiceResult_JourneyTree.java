/*
 * Wraps a HCICommon object and a list of HCIJourneyTreeNode entries as one @Expose-annotated
 * result, read and written only through its getters and setters.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_JourneyTree extends HCIServiceResult {

	@Expose
	private HCICommon common;
	@Expose
	private List<HCIJourneyTreeNode> jnyTreeNodeL = new ArrayList<HCIJourneyTreeNode>();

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
	 *     The jnyTreeNodeL
	 */
	public List<HCIJourneyTreeNode> getJnyTreeNodeL() {
		// Hands back the live list, empty by default, so callers that modify it modify this
		// result.
		return jnyTreeNodeL;
	}

	/**
	 * 
	 * @param jnyTreeNodeL
	 *     The jnyTreeNodeL
	 */
	public void setJnyTreeNodeL(List<HCIJourneyTreeNode> jnyTreeNodeL) {
		this.jnyTreeNodeL = jnyTreeNodeL;
	}

}
