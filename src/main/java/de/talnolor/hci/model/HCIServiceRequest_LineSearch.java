package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches the combination of line, product and direction against the combined
 * names of lines and directions contained in the himFltrL. Direction is always
 * optional, product and line fields may be empty. In that case a default match
 * is executed. Search is straight-forward, i.e. all relevant HIM messages are
 * returned by one request.
 *
 */
public class HCIServiceRequest_LineSearch extends HCIServiceRequest {

    @Expose
    private List<HCIHimFilter> himFltrL = new ArrayList<HCIHimFilter>();
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    /**
     * Determines whether the response shall contain the current delay for the
     * respective journeys.
     *
     * Default value: false
     *
     */
    @Expose
    @DefaultValue(value = "false")
    private Boolean getStatus = false;
    /**
     * Start time of HIM messages.
     *
     * Format: yyyyMMdd
     *
     * Default value: none
     *
     */
    @Expose
    private String himPubDateB;
    /**
     * End time of HIM messages.
     *
     * Format: yyyyMMdd
     *
     * Default value: none
     *
     */
    @Expose
    private String himPubDateE;
    /**
     * This flag has no doc comment and defaults to false, both here and in the constructor.
     */
    @Expose
    @DefaultValue(value = "false")
    private Boolean himValidToday = false;
    /**
     * Generally the HIM messages for all relevant lines filtered by the
     * paramters in the request (see command HimSearch) will be returned. In
     * addition, with reqHimMsgs=true the specific HIM messages for the
     * requested trains can be returned. Default value: false
     */
    @Expose
    @DefaultValue(value = "false")
    private Boolean reqHimMsgs = false;
    /**
     * reslvHimMsgs is a separate flag from reqHimMsgs; both default to false.
     */
    @Expose
    @DefaultValue(value = "false")
    private Boolean reslvHimMsgs = false;

    /**
     * Get the value of himFltrL
     *
     * @return the value of himFltrL
     */
    public List<HCIHimFilter> getHimFltrL() {
        return himFltrL;
    }

    /**
     * Set the value of himFltrL
     *
     * @param himFltrL new value of himFltrL
     */
    public void setHimFltrL(List<HCIHimFilter> himFltrL) {
        this.himFltrL = himFltrL;
    }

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
     * Get the value of getStatus
     *
     * Determines whether the response shall contain the current delay for the
     * respective journeys.
     *
     * Default value: false
     *
     * @return the value of getStatus
     */
    public Boolean getGetStatus() {
        return getStatus;
    }

    /**
     * Set the value of getStatus
     *
     * Determines whether the response shall contain the current delay for the
     * respective journeys.
     *
     * Default value: false
     *
     * @param getStatus new value of getStatus
     */
    public void setGetStatus(Boolean getStatus) {
        this.getStatus = getStatus;
    }

    /**
     * Get the value of himPubDateB
     *
     * Start time of HIM messages.
     *
     * Format: yyyyMMdd
     *
     * Default value: none
     *
     * @return the value of himPubDateB
     */
    public String getHimPubDateB() {
        return himPubDateB;
    }

    /**
     * Set the value of himPubDateB
     *
     * Start time of HIM messages.
     *
     * Format: yyyyMMdd
     *
     * Default value: none
     *
     * @param himPubDateB new value of himPubDateB
     */
    public void setHimPubDateB(String himPubDateB) {
        this.himPubDateB = himPubDateB;
    }

    /**
     * Get the value of himPubDateE
     *
     * End time of HIM messages.
     *
     * Format: yyyyMMdd
     *
     * Default value: none
     *
     * @return the value of himPubDateE
     */
    public String getHimPubDateE() {
        return himPubDateE;
    }

    /**
     * Set the value of himPubDateE
     *
     * End time of HIM messages.
     *
     * Format: yyyyMMdd
     *
     * Default value: none
     *
     * @param himPubDateE new value of himPubDateE
     */
    public void setHimPubDateE(String himPubDateE) {
        this.himPubDateE = himPubDateE;
    }

    /**
     * Get the value of himValidToday
     *
     * @return the value of himValidToday
     */
    public Boolean getHimValidToday() {
        return himValidToday;
    }

    /**
     * Set the value of himValidToday
     *
     * @param himValidToday new value of himValidToday
     */
    public void setHimValidToday(Boolean himValidToday) {
        this.himValidToday = himValidToday;
    }

    /**
     * Get the value of reqHimMsgs
     *
     * Generally the HIM messages for all relevant lines filtered by the
     * paramters in the request (see command HimSearch) will be returned. In
     * addition, with reqHimMsgs=true the specific HIM messages for the
     * requested trains can be returned. Default value: false
     *
     * @return the value of reqHimMsgs
     */
    public Boolean getReqHimMsgs() {
        return reqHimMsgs;
    }

    /**
     * Set the value of reqHimMsgs
     *
     * Generally the HIM messages for all relevant lines filtered by the
     * paramters in the request (see command HimSearch) will be returned. In
     * addition, with reqHimMsgs=true the specific HIM messages for the
     * requested trains can be returned. Default value: false
     *
     * @param reqHimMsgs new value of reqHimMsgs
     */
    public void setReqHimMsgs(Boolean reqHimMsgs) {
        this.reqHimMsgs = reqHimMsgs;
    }

    /**
     * Get the value of reslvHimMsgs
     *
     * @return the value of reslvHimMsgs
     */
    public Boolean getReslvHimMsgs() {
        return reslvHimMsgs;
    }

    /**
     * Set the value of reslvHimMsgs
     *
     * @param reslvHimMsgs new value of reslvHimMsgs
     */
    public void setReslvHimMsgs(Boolean reslvHimMsgs) {
        this.reslvHimMsgs = reslvHimMsgs;
    }

    /**
     * The constructor sets the Boolean defaults again; the date strings stay null, and the lists
     * keep their empty initialisers.
     */
    public HCIServiceRequest_LineSearch() {
        super();
        this.getStatus = false;
        this.himValidToday = false;
        this.reqHimMsgs = false;
        this.reslvHimMsgs = false;
    }
}
