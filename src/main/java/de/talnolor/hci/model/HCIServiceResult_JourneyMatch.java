/*
 * Result subtype holding a list of HCIJourney entries, an HCICommon block and the two strings fpB
 * and fpE, all marked for JSON mapping.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_JourneyMatch extends HCIServiceResult {

    @Expose
    private HCICommon common;
    @Expose
    private String fpB;
    @Expose
    private String fpE;
    /**
     * Empty list by default, so a result with no journeys yields an empty list rather than null,
     * unless setJnyL(null) is called.
     */
    @Expose
    private List<HCIJourney> jnyL = new ArrayList<>();

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public String getFpB() {
        return fpB;
    }

    public void setFpB(String fpB) {
        this.fpB = fpB;
    }

    public String getFpE() {
        return fpE;
    }

    public void setFpE(String fpE) {
        this.fpE = fpE;
    }

    public List<HCIJourney> getJnyL() {
        return jnyL;
    }

    public void setJnyL(List<HCIJourney> jnyL) {
        this.jnyL = jnyL;
    }

}
