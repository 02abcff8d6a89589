/*
 * Extends HCIServiceResult with an HCICommon and a list of HCIGraphMatch; common stays null until
 * setCommon is called.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_GraphGeoPos extends HCIServiceResult {

    @Expose
    private HCICommon common;
    /**
     * Starts as an empty list rather than null; setGraphMatchL replaces it with the caller's
     * reference.
     */
    @Expose
    private List<HCIGraphMatch> graphMatchL = new ArrayList<>();

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCIGraphMatch> getGraphMatchL() {
        return graphMatchL;
    }

    public void setGraphMatchL(List<HCIGraphMatch> graphMatchL) {
        this.graphMatchL = graphMatchL;
    }

}
