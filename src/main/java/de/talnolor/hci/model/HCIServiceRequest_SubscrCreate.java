/*
 * Request subtype for a subscription under userId: a list of HCISubscrChannel entries plus five
 * separate subscription kinds (conSubscr, intvlSubscr, jnySubscr, rssSubscr, statSubscr), each in
 * its own nullable field. This class does not check how many of the five are set, or whether any
 * of them is.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_SubscrCreate extends HCIServiceRequest {

    /**
     * Starts empty, not null. The getter returns the live list, so channels can be added in place.
     */
    @Expose
    private List<HCISubscrChannel> channels = new ArrayList<>();
    /**
     * Each subscription-kind field defaults to null. Setting one stores the caller's object by
     * reference, not a copy.
     */
    @Expose
    private HCISubscrCon conSubscr;
    @Expose
    private HCISubscrIntvl intvlSubscr;
    @Expose
    private HCISubscrJourney jnySubscr;
    @Expose
    private HCISubscrRSS rssSubscr;
    @Expose
    private HCISubscrStatistics statSubscr;
    @Expose
    private String userId;

    public List<HCISubscrChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<HCISubscrChannel> channels) {
        this.channels = channels;
    }

    public HCISubscrCon getConSubscr() {
        return conSubscr;
    }

    public void setConSubscr(HCISubscrCon conSubscr) {
        this.conSubscr = conSubscr;
    }

    public HCISubscrIntvl getIntvlSubscr() {
        return intvlSubscr;
    }

    public void setIntvlSubscr(HCISubscrIntvl intvlSubscr) {
        this.intvlSubscr = intvlSubscr;
    }

    public HCISubscrJourney getJnySubscr() {
        return jnySubscr;
    }

    public void setJnySubscr(HCISubscrJourney jnySubscr) {
        this.jnySubscr = jnySubscr;
    }

    public HCISubscrRSS getRssSubscr() {
        return rssSubscr;
    }

    public void setRssSubscr(HCISubscrRSS rssSubscr) {
        this.rssSubscr = rssSubscr;
    }

    public HCISubscrStatistics getStatSubscr() {
        return statSubscr;
    }

    public void setStatSubscr(HCISubscrStatistics statSubscr) {
        this.statSubscr = statSubscr;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
