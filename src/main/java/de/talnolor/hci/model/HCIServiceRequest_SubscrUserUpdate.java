/*
 * Mutable request bean for updating a subscription user. Callers fill it through setters, and the
 * serializer reads the exposed fields. No getter or setter checks its value.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body for a subscription user update; only fields marked with Expose are serialized by
 * the de.talnolor.gson layer.
 */
public class HCIServiceRequest_SubscrUserUpdate
    extends HCIServiceRequest
{

    /**
     * Starts as an empty list, as does channels below, so the getters return a non-null list
     * unless a setter was given null.
     */
    @Expose
    private List<HCISubscrChannel> availableChannels = new ArrayList<HCISubscrChannel>();
    @Expose
    private List<HCISubscrChannel> channels = new ArrayList<HCISubscrChannel>();
    /**
     * Stays null unless set; unlike the lists, it gets no default instance.
     */
    @Expose
    private HCISubscrHysteresisCon hysteresis;
    @Expose
    private String language;
    /**
     * Both pause bounds are kept as raw strings. Nothing here parses them or checks that the begin
     * comes before the end.
     */
    @Expose
    private String pauseBegin;
    @Expose
    private String pauseEnd;
    @Expose
    private String userId;

    public List<HCISubscrChannel> getAvailableChannels() {
        return availableChannels;
    }

    /**
     * Stores the caller's list itself, not a copy. Later changes to that list change this request,
     * and the getters likewise hand out the live list.
     */
    public void setAvailableChannels(List<HCISubscrChannel> availableChannels) {
        this.availableChannels = availableChannels;
    }

    public List<HCISubscrChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<HCISubscrChannel> channels) {
        this.channels = channels;
    }

    public HCISubscrHysteresisCon getHysteresis() {
        return hysteresis;
    }

    public void setHysteresis(HCISubscrHysteresisCon hysteresis) {
        this.hysteresis = hysteresis;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPauseBegin() {
        return pauseBegin;
    }

    public void setPauseBegin(String pauseBegin) {
        this.pauseBegin = pauseBegin;
    }

    public String getPauseEnd() {
        return pauseEnd;
    }

    public void setPauseEnd(String pauseEnd) {
        this.pauseEnd = pauseEnd;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
