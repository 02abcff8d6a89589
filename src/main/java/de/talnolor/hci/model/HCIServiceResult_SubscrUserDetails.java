/*
 * Holds a user's subscription settings: two channel lists, a hysteresis object, a result status,
 * the language, pauseBegin and pauseEnd strings and a userId. Both lists start as separate empty
 * ArrayLists and all other fields start null. The accessors store and return references as given.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_SubscrUserDetails extends HCIServiceResult {

    /**
     * availableChannels and channels are separate lists of the same element type; nothing here
     * checks that channels is a subset of availableChannels or copies one into the other.
     */
    @Expose
    private List<HCISubscrChannel> availableChannels = new ArrayList<HCISubscrChannel>();
    @Expose
    private List<HCISubscrChannel> channels = new ArrayList<HCISubscrChannel>();
    @Expose
    private HCISubscrHysteresisCon hysteresis;
    @Expose
    private HCISubscrResultStatus result;
    @Expose
    private String language;
    /**
     * pauseBegin and pauseEnd are stored as plain strings; this class neither parses them nor
     * checks that the begin comes before the end.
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

    public HCISubscrResultStatus getResult() {
        return result;
    }

    public void setResult(HCISubscrResultStatus result) {
        this.result = result;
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
