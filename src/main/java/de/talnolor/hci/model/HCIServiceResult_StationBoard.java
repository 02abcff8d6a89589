/*
 * Holds a station-board result: lists of messages, journey groups, journeys and Integer location
 * references, plus a common object, several String fields and a board type. The lists start as
 * empty ArrayLists and type starts as HCIStationBoardType.DEP; the other fields start null.
 * Getters return the stored references and setters replace them with no copying or checks, so any
 * list taken from here is shared with the object.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_StationBoard extends HCIServiceResult {

    @Expose
    private List<HCIMessage> globMsgL = new ArrayList<HCIMessage>();
    @Expose
    private List<HCIJourneyGroup> jnyGrpL = new ArrayList<HCIJourneyGroup>();
    @Expose
    private List<HCIJourney> jnyL = new ArrayList<HCIJourney>();
    @Expose
    private HCICommon common;
    /**
     * locRefL stores Integer values rather than model objects.
     */
    @Expose
    private List<Integer> locRefL = new ArrayList<Integer>();
    @Expose
    private String fpB;
    @Expose
    private String fpE;
    @Expose
    private String planrtTS;
    @Expose
    private String sD;
    @Expose
    private String sT;
    @DefaultValue("DEP")
    @Expose
    private HCIStationBoardType type = HCIStationBoardType.DEP;

    public List<HCIMessage> getGlobMsgL() {
        return globMsgL;
    }

    public void setGlobMsgL(List<HCIMessage> globMsgL) {
        this.globMsgL = globMsgL;
    }

    public List<HCIJourneyGroup> getJnyGrpL() {
        return jnyGrpL;
    }

    public void setJnyGrpL(List<HCIJourneyGroup> jnyGrpL) {
        this.jnyGrpL = jnyGrpL;
    }

    /**
     * Returns the stored list itself, so a caller that sorts or filters it in place changes this
     * result for every other reader.
     */
    public List<HCIJourney> getJnyL() {
        return jnyL;
    }

    public void setJnyL(List<HCIJourney> jnyL) {
        this.jnyL = jnyL;
    }

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<Integer> getLocRefL() {
        return locRefL;
    }

    public void setLocRefL(List<Integer> locRefL) {
        this.locRefL = locRefL;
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

    public String getPlanrtTS() {
        return planrtTS;
    }

    public void setPlanrtTS(String planrtTS) {
        this.planrtTS = planrtTS;
    }

    public String getSD() {
        return sD;
    }

    public void setSD(String sD) {
        this.sD = sD;
    }

    public String getST() {
        return sT;
    }

    public void setST(String sT) {
        this.sT = sT;
    }

    public HCIStationBoardType getType() {
        return type;
    }

    /**
     * Null is accepted and overwrites the DEP default.
     */
    public void setType(HCIStationBoardType type) {
        this.type = type;
    }

}
