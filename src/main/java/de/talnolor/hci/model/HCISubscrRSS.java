/*
 * Pairs an HCISubscrDays value with the rssAddress string; both start null and are stored as set,
 * with no check on the address's format.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCISubscrRSS {

    @Expose
    private HCISubscrDays serviceDays;
    @Expose
    private String rssAddress;

    public HCISubscrDays getServiceDays() {
        return serviceDays;
    }

    public void setServiceDays(HCISubscrDays value) {
        this.serviceDays = value;
    }

    public String getRssAddress() {
        return rssAddress;
    }

    public void setRssAddress(String value) {
        this.rssAddress = value;
    }

}
