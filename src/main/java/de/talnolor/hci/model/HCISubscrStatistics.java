/*
 * Holds a list of HCIJourneyFilter entries, a list of HCISubscrMonitorFlags, an Integer regExtId
 * and an HCISubscrDays value. It serves as the statSubscr part of HCIServiceRequest_SubscrCreate.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCISubscrStatistics {

    /**
     * Both lists start empty, and the getters return them live. regExtId stays null, not 0, until
     * set.
     */
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<>();
    @Expose
    private List<HCISubscrMonitorFlags> monitorFlags = new ArrayList<>();
    @Expose
    private Integer regExtId;
    @Expose
    private HCISubscrDays serviceDays;

    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }

    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }

    public List<HCISubscrMonitorFlags> getMonitorFlags() {
        return monitorFlags;
    }

    public void setMonitorFlags(List<HCISubscrMonitorFlags> monitorFlags) {
        this.monitorFlags = monitorFlags;
    }

    public Integer getRegExtId() {
        return regExtId;
    }

    public void setRegExtId(Integer regExtId) {
        this.regExtId = regExtId;
    }

    public HCISubscrDays getServiceDays() {
        return serviceDays;
    }

    public void setServiceDays(HCISubscrDays serviceDays) {
        this.serviceDays = serviceDays;
    }

}
