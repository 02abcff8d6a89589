package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

/**
 * A request for /JourneyDetails
 */
public class HCIServiceRequest_JourneyDetails extends HCIServiceRequest {

    /**
     * The arrival date
     */
    @Expose
    private String aDate;

    /**
     * The arrival location
     */
    @Expose
    private HCILocation aLoc;

    /**
     * The arrival time
     */
    @Expose
    private String aTime;

    @DefaultValue("-1")
    @Expose
    private Integer aIdx = -1;

    /**
     * The departure date
     */
    @Expose
    private String dDate;

    /**
     * The departure location
     */
    @Expose
    private HCILocation dLoc;

    /**
     * The departure time
     */
    @Expose
    private String dTime;

    @DefaultValue("-1")
    @Expose
    private Integer dIdx = -1;

    /**
     * The date of today
     */
    @Expose
    private String date;

    /**
     * Specifies whether alternative coordinates for each stop are delivered
     */
    @DefaultValue("false")
    @Expose
    private Boolean getAltCoordinates = false;

    /**
     * Specifies whether the annotationL should be retrieved for every stop in each single passlistL.outStatusL list
     * (akin to isUnscheduledStop, isCriticalInfo, isDeviation etc.) if applicable
     */
    @DefaultValue("false")
    @Expose
    private Boolean getAnnotations = false;

    /**
     * Specifies whether the passlist is returned
     */
    @DefaultValue("true")
    @Expose
    private Boolean getPasslist = true;

    /**
     * Specifies whether a polyline is returned
     */
    @DefaultValue("true")
    @Expose
    private Boolean getPolyline = true;

    /**
     * Specifies whether a simple composition is returned
     */
    @DefaultValue("false")
    @Expose
    private Boolean getSimpleTrainComposition = false;

    /**
     * Specifies whether a train composition is returned
     */
    @DefaultValue("false")
    @Expose
    private Boolean getTrainComposition = false;

    /**
     * The (geographical) journey ID
     */
    @Expose
    private String jid;

    /**
     * The journey name
     */
    @Expose
    private String name;

    /**
     * Specifies whether polyline splitting is enabled
     */
    @DefaultValue("false")
    @Expose
    private Boolean polySplitting = false;

    public HCIServiceRequest_JourneyDetails() {
    }

    /**
     * The arrival location
     */
    public HCILocation getALoc() {
        return aLoc;
    }

    /**
     * The arrival location
     *
     * @param aLoc The arrival location
     */
    public void setALoc(HCILocation aLoc) {
        this.aLoc = aLoc;
    }

    /**
     * The departure location
     */
    public HCILocation getDLoc() {
        return dLoc;
    }

    /**
     * The departure location
     *
     * @param dLoc The departure location
     */
    public void setDLoc(HCILocation dLoc) {
        this.dLoc = dLoc;
    }

    /**
     * The arrival date
     */
    public String getADate() {
        return aDate;
    }

    /**
     * The arrival date
     *
     * @param aDate The arrival date
     */
    public void setADate(String aDate) {
        this.aDate = aDate;
    }

    public Integer getAIdx() {
        return aIdx;
    }

    public void setAIdx(Integer aIdx) {
        this.aIdx = aIdx;
    }

    /**
     * The arrival time
     */
    public String getATime() {
        return aTime;
    }

    /**
     * The arrival time
     *
     * @param aTime The arrival time
     */
    public void setATime(String aTime) {
        this.aTime = aTime;
    }

    /**
     * The departure date
     */
    public String getDDate() {
        return dDate;
    }

    /**
     * The departure date
     *
     * @param dDate The departure date
     */
    public void setDDate(String dDate) {
        this.dDate = dDate;
    }

    public Integer getDIdx() {
        return dIdx;
    }

    public void setDIdx(Integer dIdx) {
        this.dIdx = dIdx;
    }

    /**
     * The departure time
     */
    public String getDTime() {
        return dTime;
    }

    /**
     * The departure time
     *
     * @param dTime The departure time
     */
    public void setDTime(String dTime) {
        this.dTime = dTime;
    }

    /**
     * The date of today
     */
    public String getDate() {
        // This is today's date, which is separate from dDate and aDate.
        return date;
    }

    /**
     * The date of today
     *
     * @param date The date of today
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Specifies whether alternative coordinates for each stop are delivered
     */
    public Boolean getGetAltCoordinates() {
        return getAltCoordinates;
    }

    /**
     * Specifies whether alternative coordinates for each stop are delivered
     *
     * @param getAltCoordinates Specifies whether alternative coordinates for each stop are delivered
     */
    public void setGetAltCoordinates(Boolean getAltCoordinates) {
        this.getAltCoordinates = getAltCoordinates;
    }

    /**
     * Specifies whether the annotationL should be retrieved for every stop in each single passlistL.outStatusL list
     * (akin to isUnscheduledStop, isCriticalInfo, isDeviation etc.) if applicable
     */
    public Boolean getGetAnnotations() {
        return getAnnotations;
    }

    /**
     * Specifies whether the annotationL should be retrieved for every stop in each single passlistL.outStatusL list
     * (akin to isUnscheduledStop, isCriticalInfo, isDeviation etc.) if applicable
     *
     * @param getAnnotations Specifies whether the annotationL should be retrieved for every stop in each single
     *                       passlistL.outStatusL list (akin to isUnscheduledStop, isCriticalInfo, isDeviation etc.) if
     *                       applicable
     */
    public void setGetAnnotations(Boolean getAnnotations) {
        this.getAnnotations = getAnnotations;
    }

    /**
     * Specifies whether the passlist is returned
     */
    public Boolean getGetPasslist() {
        // Defaults to true, together with getPolyline, so both are returned unless the caller
        // turns them off.
        return getPasslist;
    }

    /**
     * Specifies whether the passlist is returned
     *
     * @param getPasslist Specifies whether the passlist is returned
     */
    public void setGetPasslist(Boolean getPasslist) {
        this.getPasslist = getPasslist;
    }

    /**
     * Specifies whether a polyline is returned
     */
    public Boolean getGetPolyline() {
        return getPolyline;
    }

    /**
     * Specifies whether a polyline is returned
     *
     * @param getPolyline Specifies whether a polyline is returned
     */
    public void setGetPolyline(Boolean getPolyline) {
        this.getPolyline = getPolyline;
    }

    /**
     * Specifies whether a simple composition is returned
     */
    public Boolean getGetSimpleTrainComposition() {
        // This flag is independent of getTrainComposition; both start as false.
        return getSimpleTrainComposition;
    }

    /**
     * Specifies whether a simple composition is returned
     *
     * @param getSimpleTrainComposition Specifies whether a simple composition is returned
     */
    public void setGetSimpleTrainComposition(Boolean getSimpleTrainComposition) {
        this.getSimpleTrainComposition = getSimpleTrainComposition;
    }

    /**
     * Specifies whether a train composition is returned
     */
    public Boolean getGetTrainComposition() {
        return getTrainComposition;
    }

    /**
     * Specifies whether a train composition is returned
     *
     * @param getTrainComposition Specifies whether a train composition is returned
     */
    public void setGetTrainComposition(Boolean getTrainComposition) {
        this.getTrainComposition = getTrainComposition;
    }

    /**
     * The (geographical) journey ID
     */
    public String getJid() {
        return jid;
    }

    /**
     * The (geographical) journey ID
     *
     * @param jid The (geographical) journey ID
     */
    public void setJid(String jid) {
        this.jid = jid;
    }

    /**
     * The journey name
     */
    public String getName() {
        return name;
    }

    /**
     * The journey name
     *
     * @param name The journey name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Specifies whether polyline splitting is enabled
     */
    public Boolean getPolySplitting() {
        return polySplitting;
    }

    /**
     * Specifies whether polyline splitting is enabled
     *
     * @param polySplitting Specifies whether polyline splitting is enabled
     */
    public void setPolySplitting(Boolean polySplitting) {
        this.polySplitting = polySplitting;
    }

}
