/*
 * Bundles an HCIJourneyFreq value with a list of HIM events and is referenced from
 * HCISubscrEventRT through statInfo. The list starts empty and is handed out by reference;
 * serviceDensity stays null until it is set.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCISubscrRTStatisticsInfo {

    @Expose
    private HCIJourneyFreq serviceDensity;
    @Expose
    private List<HCISubscrEventHIM> himEvents = new ArrayList<HCISubscrEventHIM>();

    public List<HCISubscrEventHIM> getHimEvents() {
        return himEvents;
    }

    public void setHimEvents(List<HCISubscrEventHIM> value) {
        this.himEvents = value;
    }

    public HCIJourneyFreq getServiceDensity() {
        return serviceDensity;
    }

    public void setServiceDensity(HCIJourneyFreq value) {
        this.serviceDensity = value;
    }

}
