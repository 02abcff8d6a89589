package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * This class has no constructor, so the field initialisers are the only source of the defaults for
 * getJourneys and reslvHimMsgs.
 */
public class HCIServiceRequest_LineDetails extends HCIServiceRequest {

    /**
     * lineId, lineLoc and pid have no defaults and stay null unless set, and none of them is
     * required by this class.
     */
    @Expose
    private String lineId;
    @Expose
    private HCILocation lineLoc;
    @Expose
    private String pid;
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    /**
     * Journeys are returned unless the caller turns this flag off.
     */
    @Expose
    @DefaultValue(value = "true")
    private Boolean getJourneys = true;
    @Expose
    @DefaultValue(value = "false")
    private Boolean reslvHimMsgs = false;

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
     * Get the value of lineLoc
     *
     * @return the value of lineLoc
     */
    public HCILocation getLineLoc() {
        return lineLoc;
    }

    /**
     * Set the value of lineLoc
     *
     * @param lineLoc new value of lineLoc
     */
    public void setLineLoc(HCILocation lineLoc) {
        this.lineLoc = lineLoc;
    }

    /**
     * Get the value of getJourneys
     *
     * @return the value of getJourneys
     */
    public Boolean getGetJourneys() {
        return getJourneys;
    }

    /**
     * Set the value of getJourneys
     *
     * @param getJourneys new value of getJourneys
     */
    public void setGetJourneys(Boolean getJourneys) {
        this.getJourneys = getJourneys;
    }

    /**
     * Get the value of lineId
     *
     * @return the value of lineId
     */
    public String getLineId() {
        return lineId;
    }

    /**
     * Set the value of lineId
     *
     * @param lineId new value of lineId
     */
    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    /**
     * Get the value of pid
     *
     * @return the value of pid
     */
    public String getPid() {
        return pid;
    }

    /**
     * Set the value of pid
     *
     * @param pid new value of pid
     */
    public void setPid(String pid) {
        this.pid = pid;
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
}
