package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns a passlist and/or information about dep/arr/via locations for the
 * given journeys. Data is returned in two modes: integrated or local. If the
 * data is integrated then all data is contained in the graph array. This is
 * done by including additional passlists into the common stopLocL array. In the
 * local case, a new array is used for the data. The exact amount of information
 * included in the detailed journey infos is controlled via request parameters.
 *
 */
public class HCIServiceRequest_JourneyGraph extends HCIServiceRequest {

    /**
     * The filter list starts empty rather than null, so a caller can add to it at once without
     * first setting a list.
     */
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    @Expose
    private String date;
    /**
     * This class has no constructor, so the field initialisers alone supply these defaults.
     */
    @Expose
    @DefaultValue(value = "false")
    private Boolean getPasslist = false;
    /**
     * Product start and end info is requested unless it is turned off explicitly, while the
     * passlist is left out unless it is asked for.
     */
    @Expose
    @DefaultValue(value = "true")
    private Boolean getProductStartEndInfo = true;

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

    public Boolean getGetPasslist() {
        return getPasslist;
    }

    public void setGetPasslist(Boolean getPasslist) {
        this.getPasslist = getPasslist;
    }

    /**
     * Get the value of getProductStartEndInfo
     *
     * @return the value of getProductStartEndInfo
     */
    public Boolean getGetProductStartEndInfo() {
        return getProductStartEndInfo;
    }

    /**
     * Set the value of getProductStartEndInfo
     *
     * @param getProductStartEndInfo new value of getProductStartEndInfo
     */
    public void setGetProductStartEndInfo(Boolean getProductStartEndInfo) {
        this.getProductStartEndInfo = getProductStartEndInfo;
    }
}
