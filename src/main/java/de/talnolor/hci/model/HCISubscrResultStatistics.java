/*
 * Carries a statistics-kind subscription result: id, status, language, a region id, notification
 * channels, journey filters and station pairs, each an exposed field with an unchecked getter and
 * setter. The three list fields start empty and regExtId starts at 0, so a freshly constructed
 * object has no null lists and no null region id until a setter stores one.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCISubscrResultStatistics
{

    @Expose
    private List<HCISubscrChannel> channels = new ArrayList<HCISubscrChannel>();
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    @Expose
    private String language;
    @DefaultValue("0")
    @Expose
    private Integer regExtId = 0;
    @Expose
    private HCISubscrStatus status;
    @Expose
    private Integer subscrId;
    /**
     * Each entry is an HCISubscrStationPair with a stop, a direction stop and a both-directions
     * flag.
     */
    @Expose
    private List<HCISubscrStationPair> stPairL = new ArrayList<HCISubscrStationPair>();

    /**
     * 
     * @return
     *     The channels
     */
    public List<HCISubscrChannel> getChannels() {
        // Getters for the list fields return the stored list, not a copy, so changes made through
        // the result show up in this object.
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
     *     The jnyFltrL
     */
    public List<HCIJourneyFilter> getJnyFltrL() {
        return this.jnyFltrL;
    }

    /**
     * 
     * @param jnyFltrL
     *     The jnyFltrL
     */
    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }

    /**
     * 
     * @return
     *     The stPairL
     */
    public List<HCISubscrStationPair> getStPairL() {
        return this.stPairL;
    }

    /**
     * 
     * @param stPairL
     *     The stPairL
     */
    public void setStPairL(List<HCISubscrStationPair> stPairL) {
        // Stores the reference given; later changes to that list are visible here.
        this.stPairL = stPairL;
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
     *     The regExtId
     */
    public Integer getRegExtId() {
        return this.regExtId;
    }

    /**
     * 
     * @param regExtId
     *     The regExtId
     */
    public void setRegExtId(Integer regExtId) {
        this.regExtId = regExtId;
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
