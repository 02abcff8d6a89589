package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Data holder for JSON. The four list fields start empty, so absent lists read back as empty; the
 * object and scalar fields stay null when absent.
 */
public class HCISubscrResultIntvl
{

    @Expose
    private HCILocation arrLoc;
    @Expose
    private List<HCISubscrChannel> channels = new ArrayList<HCISubscrChannel>();
    @Expose
    private HCILocation depLoc;
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    @Expose
    private String language;
    /**
     * Boxed, so null when the reply omits it; callers must check before unboxing.
     */
    @Expose
    private Integer period;
    @Expose
    private HCISubscrStatus status;
    @Expose
    private Integer subscrId;
    /**
     * Kept as the raw string from the JSON; no parsing or format check happens here.
     */
    @Expose
    private String time;
    @Expose
    private List<HCILocation> viaLocL = new ArrayList<HCILocation>();

    /**
     * 
     * @return
     *     The arrLoc
     */
    public HCILocation getArrLoc() {
        return this.arrLoc;
    }

    /**
     * 
     * @param arrLoc
     *     The arrLoc
     */
    public void setArrLoc(HCILocation arrLoc) {
        this.arrLoc = arrLoc;
    }

    /**
     * 
     * @return
     *     The channels
     */
    public List<HCISubscrChannel> getChannels() {
        return this.channels;
    }

    /**
     * 
     * @param channels
     *     The channels
     */
    public void setChannels(List<HCISubscrChannel> channels) {
        // Stores the reference as given; passing null replaces the empty default with null, and
        // getters then return null.
        this.channels = channels;
    }

    /**
     * 
     * @return
     *     The depLoc
     */
    public HCILocation getDepLoc() {
        return this.depLoc;
    }

    /**
     * 
     * @param depLoc
     *     The depLoc
     */
    public void setDepLoc(HCILocation depLoc) {
        this.depLoc = depLoc;
    }

    /**
     * 
     * @return
     *     The jnyFltrL
     */
    public List<HCIJourneyFilter> getJnyFltrL() {
        return this.jnyFltrL;
    }

    /**
     * 
     * @param jnyFltrL
     *     The jnyFltrL
     */
    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }

    /**
     * 
     * @return
     *     The viaLocL
     */
    public List<HCILocation> getViaLocL() {
        return this.viaLocL;
    }

    /**
     * 
     * @param viaLocL
     *     The viaLocL
     */
    public void setViaLocL(List<HCILocation> viaLocL) {
        this.viaLocL = viaLocL;
    }

    /**
     * 
     * @return
     *     The language
     */
    public String getLanguage() {
        return this.language;
    }

    /**
     * 
     * @param language
     *     The language
     */
    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * 
     * @return
     *     The period
     */
    public Integer getPeriod() {
        return this.period;
    }

    /**
     * 
     * @param period
     *     The period
     */
    public void setPeriod(Integer period) {
        this.period = period;
    }

    /**
     * 
     * @return
     *     The status
     */
    public HCISubscrStatus getStatus() {
        return this.status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(HCISubscrStatus status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The subscrId
     */
    public Integer getSubscrId() {
        return this.subscrId;
    }

    /**
     * 
     * @param subscrId
     *     The subscrId
     */
    public void setSubscrId(Integer subscrId) {
        this.subscrId = subscrId;
    }

    /**
     * 
     * @return
     *     The time
     */
    public String getTime() {
        return this.time;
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
