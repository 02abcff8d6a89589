/*
 * Extends HCIServiceResult with an HCICommon, one HCIJourney, a list of HCIMessage and three
 * string fields, each reached through its own getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_JourneyDetails extends HCIServiceResult {

    @Expose
    private HCICommon common;
    /**
     * Has no initial value, so it reads as null until setJourney is called, as does common.
     */
    @Expose
    private HCIJourney journey;
    /**
     * Starts as an empty list rather than null; getGlobMsgL returns the stored list, so callers'
     * changes land in this object.
     */
    @Expose
    private List<HCIMessage> globMsgL = new ArrayList<>();
    /**
     * fpB, fpE and planrtTS are plain strings; this class neither parses nor checks their content.
     */
    @Expose
    private String fpB;
    @Expose
    private String fpE;
    @Expose
    private String planrtTS;

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCIMessage> getGlobMsgL() {
        return globMsgL;
    }

    public void setGlobMsgL(List<HCIMessage> globMsgL) {
        this.globMsgL = globMsgL;
    }

    public HCIJourney getJourney() {
        return journey;
    }

    public void setJourney(HCIJourney journey) {
        this.journey = journey;
    }

    /**
     * Formatted period begin
     */
    public String getFpB() {
        return fpB;
    }

    /**
     * Formatted period begin
     */
    public void setFpB(String fpB) {
        this.fpB = fpB;
    }

    /**
     * Formatted period end
     */
    public String getFpE() {
        return fpE;
    }

    /**
     * Formatted period end
     */
    public void setFpE(String fpE) {
        this.fpE = fpE;
    }

    /**
     * Creation timestamp of delivered plan data
     */
    public String getPlanrtTS() {
        return planrtTS;
    }

    /**
     * Creation timestamp of delivered plan data
     */
    public void setPlanrtTS(String planrtTS) {
        // Takes the given string unchanged, including null.
        this.planrtTS = planrtTS;
    }

}
