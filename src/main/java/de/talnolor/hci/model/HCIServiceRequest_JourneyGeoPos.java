package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns the position of the specified trains. The trains can be filtered by
 * lines, stations, train types, etc.
 *
 */
public class HCIServiceRequest_JourneyGeoPos extends HCIServiceRequest {

    /**
     * Only fields marked with Expose are written to the request, so a field added without it is
     * never sent.
     */
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    @Expose
    private List<HCILocation> locL = new ArrayList<HCILocation>();
    /**
     * The rectangle and the ring are independent, and nothing here stops both being set at once.
     */
    @Expose
    private HCIGeoRect rect;
    @Expose
    private HCIGeoRing ring;
    @Expose
    @DefaultValue(value = "false")
    private Boolean ageOfReport = false;
    @Expose
    private String date;
    @Expose
    @DefaultValue(value = "false")
    private Boolean getSimpleTrainComposition = false;
    @Expose
    @DefaultValue(value = "false")
    @Extension("SNCF.1")
    private Boolean getSummary = false;
    @Expose
    @DefaultValue(value = "false")
    private Boolean getUnmatched = false;
    /**
     * This parameter allows you to specify, whether you want to get trains that
     * have departed from one of the specified stations or that approach the
     * specified station in the future, or both.
     *
     * Default value: B
     *
     * <ul>
     * <li>B: return all relevant departures and arrivals (default).</li>
     * <li>I: return only trains ariving at one of the specified locations.</li>
     * <li>O: return only trains starting at one of the specified locations.</li>
     * </ul>
     */
    @Expose
    @DefaultValue(value = "B")
    private HCIInOutMode inOut = HCIInOutMode.B;
    /**
     * Maximum number of trains in the response. The actual number of trains
     * requested may be higher than this value in order to perform calculations
     * with a sufficient number of train details.
     *
     * Default value: 1000
     *
     */
    @Expose
    @DefaultValue(value = "1000")
    private Integer maxJny = 1000;
    @Expose
    @DefaultValue(value = "false")
    private Boolean onlyRT = false;
    /**
     * Minimum size of periphery in meters
     */
    @Expose
    @DefaultValue(value = "0")
    @Extension(value = "DBNETZZUGRADAR.2")
    private Integer perExtSize = 0;
    /**
     * Periphery extension steps in meters
     */
    @Expose
    @DefaultValue(value = "10000")
    @Extension(value = "DBNETZZUGRADAR.2")
    private Integer perExtStep = 10000;
    /**
     * Minimum size of periphery in meters
     */
    @Expose
    @DefaultValue(value = "0")
    private Integer perSize = 0;
    /**
     * Periphery extension steps in meters
     */
    @Expose
    @DefaultValue(value = "5000")
    private Integer perStep = 5000;
    /**
     * This is the only flag in this request that defaults to true, so leaving it unset asks for
     * the realtime message status.
     */
    @Expose
    @DefaultValue(value = "true")
    private Boolean rtMsgStatus = true;
    @Expose
    private String time;
    @Expose
    @DefaultValue(value = "CALC_ONLY")
    private HCIJourneyTrainPosMode trainPosMode = HCIJourneyTrainPosMode.CALC_ONLY;
    /**
     * A value of -1 is the default, in the same way LineGeoPos uses -1 to mean the zoom is not
     * considered.
     */
    @Expose
    @DefaultValue(value = "-1")
    private Integer zoom = -1;

    /**
     * The live list is returned, not a copy, so a caller that adds filters changes this request
     * directly.
     */
    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }

    /**
     * The list is stored as given, so passing null replaces the empty default list with null.
     */
    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }

    public List<HCILocation> getLocL() {
        return locL;
    }

    public void setLocL(List<HCILocation> locL) {
        this.locL = locL;
    }

    public HCIGeoRect getRect() {
        return rect;
    }

    public void setRect(HCIGeoRect rect) {
        this.rect = rect;
    }

    public HCIGeoRing getRing() {
        return ring;
    }

    public void setRing(HCIGeoRing ring) {
        this.ring = ring;
    }

    /**
     * Get the value of ageOfReport
     *
     * @return the value of ageOfReport
     */
    public Boolean getAgeOfReport() {
        return ageOfReport;
    }

    /**
     * Set the value of ageOfReport
     *
     * @param ageOfReport new value of ageOfReport
     */
    public void setAgeOfReport(Boolean ageOfReport) {
        this.ageOfReport = ageOfReport;
    }

    /**
     * Get the value of date
     *
     * @return the value of date
     */
    public String getDate() {
        return date;
    }

    /**
     * Set the value of date
     *
     * @param date new value of date
     */
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Get the value of getSimpleTrainComposition
     *
     * @return the value of getSimpleTrainComposition
     */
    public Boolean getGetSimpleTrainComposition() {
        return getSimpleTrainComposition;
    }

    /**
     * Set the value of getSimpleTrainComposition
     *
     * @param getSimpleTrainComposition new value of getSimpleTrainComposition
     */
    public void setGetSimpleTrainComposition(Boolean getSimpleTrainComposition) {
        this.getSimpleTrainComposition = getSimpleTrainComposition;
    }

    public Boolean getGetSummary() {
        return getSummary;
    }

    public void setGetSummary(Boolean getSummary) {
        this.getSummary = getSummary;
    }

    /**
     * Get the value of getUnmatched
     *
     * @return the value of getUnmatched
     */
    public Boolean getGetUnmatched() {
        return getUnmatched;
    }

    /**
     * Set the value of getUnmatched
     *
     * @param getUnmatched new value of getUnmatched
     */
    public void setGetUnmatched(Boolean getUnmatched) {
        this.getUnmatched = getUnmatched;
    }

    /**
     * Get the value of inOut
     *
     * @return the value of inOut
     */
    public HCIInOutMode getInOut() {
        return inOut;
    }

    /**
     * Set the value of inOut
     *
     * @param inOut new value of inOut
     */
    public void setInOut(HCIInOutMode inOut) {
        this.inOut = inOut;
    }

    /**
     * Get the value of maxJny
     *
     * @return the value of maxJny
     */
    public Integer getMaxJny() {
        return maxJny;
    }

    /**
     * Set the value of maxJny
     *
     * @param maxJny new value of maxJny
     */
    public void setMaxJny(Integer maxJny) {
        this.maxJny = maxJny;
    }

    /**
     * Get the value of onlyRT
     *
     * @return the value of onlyRT
     */
    public Boolean getOnlyRT() {
        return onlyRT;
    }

    /**
     * Set the value of onlyRT
     *
     * @param onlyRT new value of onlyRT
     */
    public void setOnlyRT(Boolean onlyRT) {
        this.onlyRT = onlyRT;
    }

    /**
     * Get the value of perExtSize
     *
     * Minimum size of periphery in meters
     *
     * @return the value of perExtSize
     */
    public Integer getPerExtSize() {
        return perExtSize;
    }

    /**
     * Set the value of perExtSize
     *
     * Minimum size of periphery in meters
     *
     * @param perExtSize new value of perExtSize
     */
    public void setPerExtSize(Integer perExtSize) {
        this.perExtSize = perExtSize;
    }

    /**
     * Get the value of perExtStep
     *
     * Periphery extension steps in meters
     *
     * @return the value of perExtStep
     */
    public Integer getPerExtStep() {
        return perExtStep;
    }

    /**
     * Set the value of perExtStep
     *
     * Periphery extension steps in meters
     *
     * @param perExtStep new value of perExtStep
     */
    public void setPerExtStep(Integer perExtStep) {
        this.perExtStep = perExtStep;
    }

    /**
     * Get the value of perSize
     *
     * Minimum size of periphery in meters
     *
     * @return the value of perSize
     */
    public Integer getPerSize() {
        return perSize;
    }

    /**
     * Set the value of perSize
     *
     * Minimum size of periphery in meters
     *
     * @param perSize new value of perSize
     */
    public void setPerSize(Integer perSize) {
        this.perSize = perSize;
    }

    /**
     * Get the value of perStep
     *
     * Periphery extension steps in meters
     *
     * @return the value of perStep
     */
    public Integer getPerStep() {
        return perStep;
    }

    /**
     * Set the value of perStep
     *
     * Periphery extension steps in meters
     *
     * @param perStep new value of perStep
     */
    public void setPerStep(Integer perStep) {
        this.perStep = perStep;
    }

    /**
     * Get the value of rtMsgStatus
     *
     * @return the value of rtMsgStatus
     */
    public Boolean getRtMsgStatus() {
        return rtMsgStatus;
    }

    /**
     * Set the value of rtMsgStatus
     *
     * @param rtMsgStatus new value of rtMsgStatus
     */
    public void setRtMsgStatus(Boolean rtMsgStatus) {
        this.rtMsgStatus = rtMsgStatus;
    }

    /**
     * Get the value of time
     *
     * @return the value of time
     */
    public String getTime() {
        return time;
    }

    /**
     * Set the value of time
     *
     * @param time new value of time
     */
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Get the value of trainPosMode
     *
     * @return the value of trainPosMode
     */
    public HCIJourneyTrainPosMode getTrainPosMode() {
        return trainPosMode;
    }

    /**
     * Set the value of trainPosMode
     *
     * @param trainPosMode new value of trainPosMode
     */
    public void setTrainPosMode(HCIJourneyTrainPosMode trainPosMode) {
        this.trainPosMode = trainPosMode;
    }

    /**
     * Get the value of zoom
     *
     * @return the value of zoom
     */
    public Integer getZoom() {
        return zoom;
    }

    /**
     * Set the value of zoom
     *
     * @param zoom new value of zoom
     */
    public void setZoom(Integer zoom) {
        this.zoom = zoom;
    }

    /**
     * The constructor sets the same defaults as the field initialisers and the DefaultValue
     * annotations, so a change to any default must be made in all three places to keep them in
     * step.
     */
    public HCIServiceRequest_JourneyGeoPos() {
        super();
        this.ageOfReport = false;
        this.getSimpleTrainComposition = false;
        this.getSummary = false;
        this.getUnmatched = false;
        this.inOut = HCIInOutMode.B;
        this.maxJny = 1000;
        this.onlyRT = false;
        this.perExtSize = 0;
        this.perExtStep = 10000;
        this.perSize = 0;
        this.perStep = 5000;
        this.rtMsgStatus = true;
        this.trainPosMode = HCIJourneyTrainPosMode.CALC_ONLY;
        // The zoom field is the last one given a default; the list fields keep their empty-list
        // initialisers and rect, ring, date and time stay null.
        this.zoom = -1;
    }
}
