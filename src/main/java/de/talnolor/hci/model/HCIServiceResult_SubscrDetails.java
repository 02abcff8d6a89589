/*
 * Holds the details of one subscription: a channel list; the conSubscr, intvlSubscr, jnySubscr,
 * rssSubscr and statSubscr objects; an event history; and scalar fields such as the ids, language,
 * nPass, result and status. Only channels starts with a value, an empty ArrayList, and every other
 * field starts null, so each object and each Integer must be null-checked before use. The
 * accessors store and return references with no copying or validation.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_SubscrDetails extends HCIServiceResult {

    /**
     * This is the only field with an initializer; getChannels returns this live list, so edits
     * made through it change the result.
     */
    @Expose
    private List<HCISubscrChannel> channels = new ArrayList<HCISubscrChannel>();
    /**
     * None of these subscription objects has an initializer, so any of them may be null on a given
     * result, and nothing in this class requires that exactly one be set.
     */
    @Expose
    private HCISubscrCon conSubscr;
    @Expose
    private HCISubscrEventHistory eventHistory;
    @Expose
    private HCISubscrIntvl intvlSubscr;
    @Expose
    private HCISubscrJourney jnySubscr;
    @Expose
    private HCISubscrRSS rssSubscr;
    @Expose
    private HCISubscrStatistics statSubscr;
    @Expose
    private String externalId;
    @Expose
    private String language;
    /**
     * nPass and subscrId are boxed Integers with no default: both read as null until set, and
     * auto-unboxing a null throws NullPointerException.
     */
    @Expose
    private Integer nPass;
    @Expose
    private HCISubscrResultStatus result;
    @Expose
    private HCISubscrStatus status;
    @Expose
    private Integer subscrId;
    @Expose
    private String userId;

    public List<HCISubscrChannel> getChannels() {
        return channels;
    }

    /**
     * Stores the caller's list reference as given, including null, in which case getChannels then
     * returns null.
     */
    public void setChannels(List<HCISubscrChannel> channels) {
        this.channels = channels;
    }

    public HCISubscrCon getConSubscr() {
        return conSubscr;
    }

    public void setConSubscr(HCISubscrCon conSubscr) {
        this.conSubscr = conSubscr;
    }

    public HCISubscrEventHistory getEventHistory() {
        return eventHistory;
    }

    public void setEventHistory(HCISubscrEventHistory eventHistory) {
        this.eventHistory = eventHistory;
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

    public HCISubscrResultStatus getResult() {
        return result;
    }

    public void setResult(HCISubscrResultStatus result) {
        this.result = result;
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

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Integer getNPass() {
        return nPass;
    }

    public void setNPass(Integer nPass) {
        this.nPass = nPass;
    }

    public HCISubscrStatus getStatus() {
        return status;
    }

    public void setStatus(HCISubscrStatus status) {
        this.status = status;
    }

    public Integer getSubscrId() {
        return subscrId;
    }

    public void setSubscrId(Integer subscrId) {
        this.subscrId = subscrId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
