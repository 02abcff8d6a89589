/*
 * Holds a subscription search result split into six typed lists (con, id, interval, journey, RSS
 * and statistics results), plus a result status and a userId. Each list starts as its own empty
 * ArrayList, so a result with no hits of one kind still returns an empty list. result and userId
 * start null. Getters return the stored lists themselves and setters replace them without copying.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_SubscrSearch extends HCIServiceResult {

    /**
     * The six lists are kept apart, so a caller that wants every match must read each getter;
     * nothing here merges them or keeps their sizes in line.
     */
    @Expose
    private List<HCISubscrResultCon> conSubscrL = new ArrayList<HCISubscrResultCon>();
    @Expose
    private List<HCISubscrResultId> idSubscrL = new ArrayList<HCISubscrResultId>();
    @Expose
    private List<HCISubscrResultIntvl> intvlSubscrL = new ArrayList<HCISubscrResultIntvl>();
    @Expose
    private List<HCISubscrResultJourney> jnySubscrL = new ArrayList<HCISubscrResultJourney>();
    @Expose
    private List<HCISubscrResultRSS> rssSubscrL = new ArrayList<HCISubscrResultRSS>();
    @Expose
    private List<HCISubscrResultStatistics> statSubscrL = new ArrayList<HCISubscrResultStatistics>();
    @Expose
    private HCISubscrResultStatus result;
    @Expose
    private String userId;

    /**
     * Returns the live list, so adding to it or clearing it changes this object.
     */
    public List<HCISubscrResultCon> getConSubscrL() {
        return conSubscrL;
    }

    /**
     * Replaces the list reference as given; passing null makes the getter return null instead of
     * an empty list.
     */
    public void setConSubscrL(List<HCISubscrResultCon> conSubscrL) {
        this.conSubscrL = conSubscrL;
    }

    public List<HCISubscrResultId> getIdSubscrL() {
        return idSubscrL;
    }

    public void setIdSubscrL(List<HCISubscrResultId> idSubscrL) {
        this.idSubscrL = idSubscrL;
    }

    public List<HCISubscrResultIntvl> getIntvlSubscrL() {
        return intvlSubscrL;
    }

    public void setIntvlSubscrL(List<HCISubscrResultIntvl> intvlSubscrL) {
        this.intvlSubscrL = intvlSubscrL;
    }

    public List<HCISubscrResultJourney> getJnySubscrL() {
        return jnySubscrL;
    }

    public void setJnySubscrL(List<HCISubscrResultJourney> jnySubscrL) {
        this.jnySubscrL = jnySubscrL;
    }

    public HCISubscrResultStatus getResult() {
        return result;
    }

    public void setResult(HCISubscrResultStatus result) {
        this.result = result;
    }

    public List<HCISubscrResultRSS> getRssSubscrL() {
        return rssSubscrL;
    }

    public void setRssSubscrL(List<HCISubscrResultRSS> rssSubscrL) {
        this.rssSubscrL = rssSubscrL;
    }

    public List<HCISubscrResultStatistics> getStatSubscrL() {
        return statSubscrL;
    }

    public void setStatSubscrL(List<HCISubscrResultStatistics> statSubscrL) {
        this.statSubscrL = statSubscrL;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
