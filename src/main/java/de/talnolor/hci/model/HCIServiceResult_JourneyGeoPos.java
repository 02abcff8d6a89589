package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_JourneyGeoPos extends HCIServiceResult {

    @Expose
    private HCICommon common;
    @Expose
    private List<HCIJourney> jnyL = new ArrayList<>();
    @Expose
    @Extension("SNCF.1")
    private List<HCIJourneyDelaySummary> summary = new ArrayList<>();
    /**
     * Integer fields stay null when the response omits them, so unboxing to int without a check
     * can throw.
     */
    @Expose
    private Integer crdSysX;
    /**
     * Date, time and timestamp values are kept as raw strings here and are never parsed or
     * validated in this class.
     */
    @Expose
    private String date;
    @Expose
    private String fpB;
    @Expose
    private String fpE;
    @Expose
    private Integer layerX;
    @Expose
    private String planrtTS;
    @Expose
    private String time;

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
     *     The jnyL
     */
    public List<HCIJourney> getJnyL() {
        // Returns the live list rather than a copy, so caller edits change this result.
        return jnyL;
    }

    /**
     * 
     * @param jnyL
     *     The jnyL
     */
    public void setJnyL(List<HCIJourney> jnyL) {
        // Accepts null. After setJnyL(null), getJnyL returns null instead of the initial empty
        // list.
        this.jnyL = jnyL;
    }

    public List<HCIJourneyDelaySummary> getSummary() {
        return summary;
    }

    public void setSummary(List<HCIJourneyDelaySummary> summary) {
        this.summary = summary;
    }

    /**
     * 
     * @return
     *     The crdSysX
     */
    public Integer getCrdSysX() {
        return crdSysX;
    }

    /**
     * 
     * @param crdSysX
     *     The crdSysX
     */
    public void setCrdSysX(Integer crdSysX) {
        this.crdSysX = crdSysX;
    }

    /**
     * 
     * @return
     *     The date
     */
    public String getDate() {
        return date;
    }

    /**
     * 
     * @param date
     *     The date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 
     * @return
     *     The fpB
     */
    public String getFpB() {
        return fpB;
    }

    /**
     * 
     * @param fpB
     *     The fpB
     */
    public void setFpB(String fpB) {
        this.fpB = fpB;
    }

    /**
     * 
     * @return
     *     The fpE
     */
    public String getFpE() {
        return fpE;
    }

    /**
     * 
     * @param fpE
     *     The fpE
     */
    public void setFpE(String fpE) {
        this.fpE = fpE;
    }

    /**
     * 
     * @return
     *     The layerX
     */
    public Integer getLayerX() {
        return layerX;
    }

    /**
     * 
     * @param layerX
     *     The layerX
     */
    public void setLayerX(Integer layerX) {
        this.layerX = layerX;
    }

    /**
     * 
     * @return
     *     The planrtTS
     */
    public String getPlanrtTS() {
        return planrtTS;
    }

    /**
     * 
     * @param planrtTS
     *     The planrtTS
     */
    public void setPlanrtTS(String planrtTS) {
        this.planrtTS = planrtTS;
    }

    /**
     * 
     * @return
     *     The time
     */
    public String getTime() {
        return time;
    }

    /**
     * 
     * @param time
     *     The time
     */
    public void setTime(String time) {
        this.time = time;
    }

}
