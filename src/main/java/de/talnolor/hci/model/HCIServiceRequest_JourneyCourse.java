package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A request for /JourneyCourse
 */
public class HCIServiceRequest_JourneyCourse extends HCIServiceRequest {

    /**
     * The destination location
     */
    @Expose
    private HCILocation arrLoc;

    /**
     * The departure location
     */
    @Expose
    private HCILocation depLoc;

    /**
     * The list of journey filter
     */
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();

    /**
     * The date of the journey
     */
    @Expose
    private String date;

    @DefaultValue("FB")
    @Expose
    private HCIDirectionType dir = HCIDirectionType.FB;

    /**
     * Get additional edge information (reference only)
     */
    @DefaultValue("false")
    @Expose
    private Boolean getEdgeAni = false;

    /**
     * Determination of edges affected by disruptions
     */
    @DefaultValue("false")
    @Expose
    private Boolean getEdgeCourse = false;

    /**
     * Get the individual course (ignored for the train positioning service)
     */
    @DefaultValue("true")
    @Expose
    private Boolean getIST = true;

    @DefaultValue("false")
    @Expose
    private Boolean getMainAni = false;

    /**
     * Get the main course (ignored for the train positioning service)
     */
    @DefaultValue("true")
    @Expose
    private Boolean getMainCourse = true;

    /**
     * Specifies whether the passlist is returned
     */
    @DefaultValue("false")
    @Expose
    private Boolean getPassLoc = false;

    /**
     * Specifies whether a polyline is returned (ignored for the train positioning service)
     */
    @DefaultValue("false")
    @Expose
    private Boolean getPolyline = false;

    /**
     * The (geographical) journey ID
     */
    @Expose
    private String jid;

    /**
     * The size of the clipping frame to query in direction all will extend this size both in front and behind the
     * current position calculated.
     */
    @DefaultValue("0")
    @Expose
    private Integer perSize = 0;

    /**
     * The step size between two time spaces
     */
    @DefaultValue("5000")
    @Expose
    private Integer perStep = 5000;

    /**
     * The time of the journey if date starts or equals jid else time of departure
     */
    @Expose
    private String time;

    @DefaultValue("CALC_ONLY")
    @Expose
    private HCIJourneyTrainPosMode trainPosMode = HCIJourneyTrainPosMode.CALC_ONLY;

    public HCIServiceRequest_JourneyCourse() {
    }

    /**
     * The destination location
     */
    public HCILocation getArrLoc() {
        return arrLoc;
    }

    /**
     * The destination location
     *
     * @param arrLoc The destination location
     */
    public void setArrLoc(HCILocation arrLoc) {
        this.arrLoc = arrLoc;
    }

    /**
     * The departure location
     */
    public HCILocation getDepLoc() {
        return depLoc;
    }

    /**
     * The departure location
     *
     * @param depLoc The departure location
     */
    public void setDepLoc(HCILocation depLoc) {
        this.depLoc = depLoc;
    }

    /**
     * The list of journey filter
     */
    public List<HCIJourneyFilter> getJnyFltrL() {
        // Returns the live list, initially empty, so filters can be appended in place.
        return jnyFltrL;
    }

    /**
     * The list of journey filter
     *
     * @param jnyFltrL The list of journey filter
     */
    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }

    /**
     * The date of the journey
     */
    public String getDate() {
        return date;
    }

    /**
     * The date of the journey
     *
     * @param date The date of the journey
     */
    public void setDate(String date) {
        this.date = date;
    }

    public HCIDirectionType getDir() {
        return dir;
    }

    public void setDir(HCIDirectionType dir) {
        this.dir = dir;
    }

    /**
     * Get additional edge information (reference only)
     */
    public Boolean getGetEdgeAni() {
        return getEdgeAni;
    }

    /**
     * Get additional edge information (reference only)
     *
     * @param getEdgeAni Get additional edge information (reference only)
     */
    public void setGetEdgeAni(Boolean getEdgeAni) {
        this.getEdgeAni = getEdgeAni;
    }

    /**
     * Determination of edges affected by disruptions
     */
    public Boolean getGetEdgeCourse() {
        return getEdgeCourse;
    }

    /**
     * Determination of edges affected by disruptions
     *
     * @param getEdgeCourse Determination of edges affected by disruptions
     */
    public void setGetEdgeCourse(Boolean getEdgeCourse) {
        this.getEdgeCourse = getEdgeCourse;
    }

    /**
     * Get the individual course (ignored for the train positioning service)
     */
    public Boolean getGetIST() {
        return getIST;
    }

    /**
     * Get the individual course (ignored for the train positioning service)
     *
     * @param getIST Get the individual course (ignored for the train positioning service)
     */
    public void setGetIST(Boolean getIST) {
        this.getIST = getIST;
    }

    public Boolean getGetMainAni() {
        return getMainAni;
    }

    public void setGetMainAni(Boolean getMainAni) {
        this.getMainAni = getMainAni;
    }

    /**
     * Get the main course (ignored for the train positioning service)
     */
    public Boolean getGetMainCourse() {
        return getMainCourse;
    }

    /**
     * Get the main course (ignored for the train positioning service)
     *
     * @param getMainCourse Get the main course (ignored for the train positioning service)
     */
    public void setGetMainCourse(Boolean getMainCourse) {
        this.getMainCourse = getMainCourse;
    }

    /**
     * Specifies whether the passlist is returned
     */
    public Boolean getGetPassLoc() {
        return getPassLoc;
    }

    /**
     * Specifies whether the passlist is returned
     *
     * @param getPassLoc Specifies whether the passlist is returned
     */
    public void setGetPassLoc(Boolean getPassLoc) {
        this.getPassLoc = getPassLoc;
    }

    /**
     * Specifies whether a polyline is returned (ignored for the train positioning service)
     */
    public Boolean getGetPolyline() {
        return getPolyline;
    }

    /**
     * Specifies whether a polyline is returned (ignored for the train positioning service)
     *
     * @param getPolyline Specifies whether a polyline is returned (ignored for the train positioning service)
     */
    public void setGetPolyline(Boolean getPolyline) {
        this.getPolyline = getPolyline;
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
     * The size of the clipping frame to query in direction all will extend this size both in front and behind the
     * current position calculated.
     */
    public Integer getPerSize() {
        // Starts at 0, so no clipping frame extends around the position unless this is set. Any
        // size that is set applies both in front of and behind the position.
        return perSize;
    }

    /**
     * The size of the clipping frame to query in direction all will extend this size both in front and behind the
     * current position calculated.
     *
     * @param perSize The size of the clipping frame to query in direction all will extend this size both in front and
     *                behind the current position calculated.
     */
    public void setPerSize(Integer perSize) {
        this.perSize = perSize;
    }

    /**
     * The step size between two time spaces
     */
    public Integer getPerStep() {
        // Starts at 5000. The unit is not stated here.
        return perStep;
    }

    /**
     * The step size between two time spaces
     *
     * @param perStep The step size between two time spaces
     */
    public void setPerStep(Integer perStep) {
        this.perStep = perStep;
    }

    /**
     * The time of the journey if date starts or equals jid else time of departure
     */
    public String getTime() {
        // How this value is read depends on date and jid. When date starts with or equals jid, it
        // is the journey time; otherwise it is the departure time.
        return time;
    }

    /**
     * The time of the journey if date starts or equals jid else time of departure
     *
     * @param time The time of the journey if date starts or equals jid else time of departure
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Starts as CALC_ONLY.
     */
    public HCIJourneyTrainPosMode getTrainPosMode() {
        return trainPosMode;
    }

    public void setTrainPosMode(HCIJourneyTrainPosMode trainPosMode) {
        this.trainPosMode = trainPosMode;
    }

}
