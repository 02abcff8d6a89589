/*
 * Describes a subscription between a departure and an arrival HCILocation, with optional via
 * locations, journey filters, monitor flags, service days and an embedded HCISubscrHysteresisCon.
 * Each accessor only reads or replaces one field, so values are stored exactly as set, with no
 * validation and no checks across fields. The three list fields begin as empty ArrayLists, while
 * every other field, including the Integer period, starts out null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCISubscrIntvl {

    @Expose
    private HCILocation arrLoc;
    @Expose
    private HCILocation depLoc;
    @Expose
    private HCISubscrHysteresisCon hysteresis;
    /**
     * negativeAttributes and positiveAttributes are opaque strings here; nothing splits or checks
     * them.
     */
    @Expose
    private String negativeAttributes;
    /**
     * Boxed, so an unset period stays null rather than reading as 0.
     */
    @Expose
    private Integer period;
    @Expose
    private String positiveAttributes;
    @Expose
    private HCISubscrDays serviceDays;
    @Expose
    private String time;
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    /**
     * Holds HCISubscrMonitorFlags constants in an ArrayList rather than a set, so the same flag
     * can appear more than once.
     */
    @Expose
    private List<HCISubscrMonitorFlags> monitorFlags = new ArrayList<HCISubscrMonitorFlags>();
    @Expose
    private List<HCILocation> viaLocL = new ArrayList<HCILocation>();

    public HCILocation getArrLoc() {
        return arrLoc;
    }

    public void setArrLoc(HCILocation value) {
        this.arrLoc = value;
    }

    public HCILocation getDepLoc() {
        return depLoc;
    }

    public void setDepLoc(HCILocation value) {
        this.depLoc = value;
    }

    public HCISubscrHysteresisCon getHysteresis() {
        return hysteresis;
    }

    public void setHysteresis(HCISubscrHysteresisCon value) {
        this.hysteresis = value;
    }

    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }

    public void setJnyFltrL(List<HCIJourneyFilter> value) {
        this.jnyFltrL = value;
    }

    public List<HCISubscrMonitorFlags> getMonitorFlags() {
        return monitorFlags;
    }

    public void setMonitorFlags(List<HCISubscrMonitorFlags> value) {
        this.monitorFlags = value;
    }

    public HCISubscrDays getServiceDays() {
        return serviceDays;
    }

    public void setServiceDays(HCISubscrDays value) {
        this.serviceDays = value;
    }

    public List<HCILocation> getViaLocL() {
        return viaLocL;
    }

    /**
     * Passing null replaces the empty default list, after which getViaLocL returns null.
     */
    public void setViaLocL(List<HCILocation> value) {
        this.viaLocL = value;
    }

    public String getNegativeAttributes() {
        return negativeAttributes;
    }

    public void setNegativeAttributes(String value) {
        this.negativeAttributes = value;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer value) {
        this.period = value;
    }

    public String getPositiveAttributes() {
        return positiveAttributes;
    }

    public void setPositiveAttributes(String value) {
        this.positiveAttributes = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String value) {
        this.time = value;
    }

}
