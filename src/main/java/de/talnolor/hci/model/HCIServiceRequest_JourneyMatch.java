package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches a given input string against the eligible journeys at a given time or
 * in a given time range. The input may also contain a line name. The input and
 * the functionality of the service resemble the free text search of
 * LocMatch+JnyL.
 *
 */
public class HCIServiceRequest_JourneyMatch extends HCIServiceRequest {

    /**
     * This field belongs to the named extension, like getLineXml further down.
     */
    @Expose
    @Extension(value = "DYNAMO.1")
    private String directions;
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    @Expose
    @DefaultValue(value = "false")
    private Boolean clustering = false;
    /**
     * The default is the NONE combine mode, and the constructor sets it again.
     */
    @Expose
    @DefaultValue(value = "NONE")
    private HCIJourneyMatchCombineMode combineMode = HCIJourneyMatchCombineMode.NONE;
    @Expose
    private String date;
    /**
     * dateB, dateE, timeB and timeE have no defaults and stay null unless set, in contrast to the
     * single date and time fields.
     */
    @Expose
    private String dateB;
    @Expose
    private String dateE;
    /**
     * the opposite extension for location input
     */
    @Expose
    private String extId;
    /**
     * If getLineXml is true, the line itself is matched against all lines and
     * the result is returned in an additional xml The name contained in result
     * is not matched!
     */
    @Expose
    @Extension(value = "DYNAMO.1")
    @DefaultValue(value = "false")
    private Boolean getLineXml = false;
    @Expose
    private String input;
    /**
     * matchLine and useAeqi are the only flags in this request that default to true.
     */
    @Expose
    @DefaultValue(value = "true")
    private Boolean matchLine = true;
    @Expose
    @DefaultValue(value = "false")
    private Boolean onlyCR = false;
    @Expose
    @DefaultValue(value = "false")
    private Boolean onlyRT = false;
    @Expose
    @DefaultValue(value = "false")
    private Boolean onlyTN = false;
    @Expose
    private String time;
    @Expose
    private String timeB;
    @Expose
    private String timeE;
    /**
     * The trip id is sent as a plain string with no default value.
     */
    @Expose
    private String tripId;
    @Expose
    @DefaultValue(value = "true")
    private Boolean useAeqi = true;

    /**
     * Get the value of jnyFltrL
     *
     * @return the value of jnyFltrL
     */
    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }

    /**
     * Set the value of jnyFltrL
     *
     * @param jnyFltrL new value of jnyFltrL
     */
    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }

    /**
     * Get the value of clustering
     *
     * @return the value of clustering
     */
    public Boolean getClustering() {
        return clustering;
    }

    /**
     * Set the value of clustering
     *
     * @param clustering new value of clustering
     */
    public void setClustering(Boolean clustering) {
        this.clustering = clustering;
    }

    /**
     * Get the value of combineMode
     *
     * @return the value of combineMode
     */
    public HCIJourneyMatchCombineMode getCombineMode() {
        return combineMode;
    }

    /**
     * Set the value of combineMode
     *
     * @param combineMode new value of combineMode
     */
    public void setCombineMode(HCIJourneyMatchCombineMode combineMode) {
        this.combineMode = combineMode;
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
     * Get the value of dateB
     *
     * @return the value of dateB
     */
    public String getDateB() {
        return dateB;
    }

    /**
     * Set the value of dateB
     *
     * @param dateB new value of dateB
     */
    public void setDateB(String dateB) {
        this.dateB = dateB;
    }

    /**
     * Get the value of dateE
     *
     * @return the value of dateE
     */
    public String getDateE() {
        return dateE;
    }

    /**
     * Set the value of dateE
     *
     * @param dateE new value of dateE
     */
    public void setDateE(String dateE) {
        this.dateE = dateE;
    }

    /**
     * Get the value of directions
     *
     * @return the value of directions
     */
    public String getDirections() {
        return directions;
    }

    /**
     * Set the value of directions
     *
     * @param directions new value of directions
     */
    public void setDirections(String directions) {
        this.directions = directions;
    }

    /**
     * Get the value of extId
     *
     * the opposite extension for location input
     *
     * @return the value of extId
     */
    public String getExtId() {
        return extId;
    }

    /**
     * Set the value of extId
     *
     * the opposite extension for location input
     *
     * @param extId new value of extId
     */
    public void setExtId(String extId) {
        this.extId = extId;
    }

    /**
     * Get the value of getLineXml
     *
     * If getLineXml is true, the line itself is matched against all lines and
     * the result is returned in an additional xml The name contained in result
     * is not matched!
     *
     * @return the value of getLineXml
     */
    public Boolean getGetLineXml() {
        return getLineXml;
    }

    /**
     * Set the value of getLineXml
     *
     * If getLineXml is true, the line itself is matched against all lines and
     * the result is returned in an additional xml The name contained in result
     * is not matched!
     *
     * @param getLineXml new value of getLineXml
     */
    public void setGetLineXml(Boolean getLineXml) {
        this.getLineXml = getLineXml;
    }

    /**
     * Get the value of input
     *
     * @return the value of input
     */
    public String getInput() {
        return input;
    }

    /**
     * Set the value of input
     *
     * @param input new value of input
     */
    public void setInput(String input) {
        this.input = input;
    }

    /**
     * Get the value of matchLine
     *
     * @return the value of matchLine
     */
    public Boolean getMatchLine() {
        return matchLine;
    }

    /**
     * Set the value of matchLine
     *
     * @param matchLine new value of matchLine
     */
    public void setMatchLine(Boolean matchLine) {
        this.matchLine = matchLine;
    }

    /**
     * Get the value of onlyCR
     *
     * @return the value of onlyCR
     */
    public Boolean getOnlyCR() {
        return onlyCR;
    }

    /**
     * Set the value of onlyCR
     *
     * @param onlyCR new value of onlyCR
     */
    public void setOnlyCR(Boolean onlyCR) {
        this.onlyCR = onlyCR;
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
     * Get the value of onlyTN
     *
     * @return the value of onlyTN
     */
    public Boolean getOnlyTN() {
        return onlyTN;
    }

    /**
     * Set the value of onlyTN
     *
     * @param onlyTN new value of onlyTN
     */
    public void setOnlyTN(Boolean onlyTN) {
        this.onlyTN = onlyTN;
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
     * Get the value of timeB
     *
     * @return the value of timeB
     */
    public String getTimeB() {
        return timeB;
    }

    /**
     * Set the value of timeB
     *
     * @param timeB new value of timeB
     */
    public void setTimeB(String timeB) {
        this.timeB = timeB;
    }

    /**
     * Get the value of timeE
     *
     * @return the value of timeE
     */
    public String getTimeE() {
        return timeE;
    }

    /**
     * Set the value of timeE
     *
     * @param timeE new value of timeE
     */
    public void setTimeE(String timeE) {
        this.timeE = timeE;
    }

    /**
     * Get the value of tripId
     *
     * @return the value of tripId
     */
    public String getTripId() {
        return tripId;
    }

    /**
     * Set the value of tripId
     *
     * @param tripId new value of tripId
     */
    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    /**
     * Get the value of useAeqi
     *
     * @return the value of useAeqi
     */
    public Boolean getUseAeqi() {
        return useAeqi;
    }

    /**
     * Set the value of useAeqi
     *
     * @param useAeqi new value of useAeqi
     */
    public void setUseAeqi(Boolean useAeqi) {
        this.useAeqi = useAeqi;
    }

    /**
     * The constructor repeats the field defaults, so any change to a default must also be made in
     * the annotation and in the initialiser.
     */
    public HCIServiceRequest_JourneyMatch() {
        super();
        this.clustering = false;
        this.combineMode = HCIJourneyMatchCombineMode.NONE;
        this.getLineXml = false;
        this.matchLine = true;
        this.onlyCR = false;
        this.onlyRT = false;
        this.onlyTN = false;
        this.useAeqi = true;
    }
}
