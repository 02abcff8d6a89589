/*
 * Carries one RSS-kind subscription result: its id, status, language, feed address and
 * notification channels, as exposed bean fields with plain getters and setters that neither check
 * nor copy their arguments.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCISubscrResultRSS
{

    /**
     * Starts as an empty list, so a fresh object returns an empty list rather than null until
     * setChannels is called; setChannels(null) brings back null.
     */
    @Expose
    private List<HCISubscrChannel> channels = new ArrayList<HCISubscrChannel>();
    @Expose
    private String language;
    /**
     * Kept as a plain string; no format is checked here.
     */
    @Expose
    private String rssAddress;
    @Expose
    private HCISubscrStatus status;
    /**
     * Boxed, so null means no id was set.
     */
    @Expose
    private Integer subscrId;

    /**
     * 
     * @return
     *     The channels
     */
    public List<HCISubscrChannel> getChannels() {
        // Returns the stored list itself, so adding to the result changes this object's channels.
        return this.channels;
    }

    /**
     * 
     * @param channels
     *     The channels
     */
    public void setChannels(List<HCISubscrChannel> channels) {
        this.channels = channels;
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
     *     The rssAddress
     */
    public String getRssAddress() {
        return this.rssAddress;
    }

    /**
     * 
     * @param rssAddress
     *     The rssAddress
     */
    public void setRssAddress(String rssAddress) {
        this.rssAddress = rssAddress;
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

}
