/*
 * Describes a subscription to one journey identified by the jid string, with departure and arrival
 * locations and times, product name, service days, a trigger point, hysteresis settings and
 * monitor flags. Accessors only read or replace fields. Unlike the nullable fields around it,
 * eventCount starts at 0, set both by its initializer and by its DefaultValue annotation, so a
 * newly constructed object reports 0 rather than null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCISubscrJourney {

    @Expose
    private HCILocation aLoc;
    /**
     * aTime and dTime are stored as raw strings; nothing here parses or compares them.
     */
    @Expose
    private String aTime;
    @Expose
    private HCILocation dLoc;
    @Expose
    private String dTime;
    /**
     * data is an opaque string carried exactly as given.
     */
    @Expose
    private String data;
    @Expose
    private HCISubscrHysteresisCon hysteresis;
    @Expose
    private String jid;
    @Expose
    private String prodName;
    @Expose
    private HCISubscrDays serviceDays;
    @Expose
    private HCISubscrTriggerPoint triggerPt;
    @Expose
    private List<HCISubscrMonitorFlags> monitorFlags = new ArrayList<HCISubscrMonitorFlags>();
    /**
     * The initializer and the annotation both state 0; changing one without the other leaves a
     * freshly constructed object out of step with the declared default.
     */
    @Expose
    @DefaultValue("0")
    private Integer eventCount = 0;

    public HCILocation getALoc() {
        return aLoc;
    }

    public void setALoc(HCILocation value) {
        this.aLoc = value;
    }

    public HCILocation getDLoc() {
        return dLoc;
    }

    public void setDLoc(HCILocation value) {
        this.dLoc = value;
    }

    public HCISubscrHysteresisCon getHysteresis() {
        return hysteresis;
    }

    public void setHysteresis(HCISubscrHysteresisCon value) {
        this.hysteresis = value;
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

    public HCISubscrTriggerPoint getTriggerPt() {
        return triggerPt;
    }

    public void setTriggerPt(HCISubscrTriggerPoint value) {
        this.triggerPt = value;
    }

    public String getATime() {
        return aTime;
    }

    public void setATime(String value) {
        this.aTime = value;
    }

    public String getDTime() {
        return dTime;
    }

    public void setDTime(String value) {
        this.dTime = value;
    }

    public String getData() {
        return data;
    }

    public void setData(String value) {
        this.data = value;
    }

    public Integer getEventCount() {
        return eventCount;
    }

    /**
     * Accepts null, which overrides the 0 default, so code doing arithmetic on getEventCount still
     * needs a null check.
     */
    public void setEventCount(Integer value) {
        this.eventCount = value;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String value) {
        this.jid = value;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String value) {
        this.prodName = value;
    }

}
