/*
 * Holds the parameters of a HIM affect request: direction locations, journey filters, the dateB,
 * dateE, timeB and timeE strings, a himId and three numeric limits. Both lists start empty and are
 * returned by reference. Setters store what they are given without checks.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_HimAffect
    extends HCIServiceRequest
{

    @Expose
    private List<HCILocation> dirLocL = new ArrayList<HCILocation>();
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    /**
     * The date and time strings are stored unparsed. Nothing here checks their format or compares
     * dateB with dateE.
     */
    @Expose
    private String dateB;
    @Expose
    private String dateE;
    @Expose
    private String himId;
    /**
     * Starts at 1000, the same value as its default annotation. maxDist and maxDur below have no
     * initializer and read null until set.
     */
    @Expose
    @DefaultValue("1000")
    private Integer maxChg = 1000;
    @Expose
    private Integer maxDist;
    @Expose
    private Integer maxDur;
    @Expose
    private String timeB;
    @Expose
    private String timeE;

    public List<HCILocation> getDirLocL() {
        return dirLocL;
    }

    public void setDirLocL(List<HCILocation> dirLocL) {
        this.dirLocL = dirLocL;
    }

    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }

    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }

    public String getDateB() {
        return dateB;
    }

    public void setDateB(String dateB) {
        this.dateB = dateB;
    }

    public String getDateE() {
        return dateE;
    }

    public void setDateE(String dateE) {
        this.dateE = dateE;
    }

    public String getHimId() {
        return himId;
    }

    public void setHimId(String himId) {
        this.himId = himId;
    }

    public Integer getMaxChg() {
        return maxChg;
    }

    public void setMaxChg(Integer maxChg) {
        this.maxChg = maxChg;
    }

    public Integer getMaxDist() {
        return maxDist;
    }

    public void setMaxDist(Integer maxDist) {
        this.maxDist = maxDist;
    }

    public Integer getMaxDur() {
        return maxDur;
    }

    public void setMaxDur(Integer maxDur) {
        this.maxDur = maxDur;
    }

    public String getTimeB() {
        return timeB;
    }

    public void setTimeB(String timeB) {
        this.timeB = timeB;
    }

    public String getTimeE() {
        return timeE;
    }

    public void setTimeE(String timeE) {
        this.timeE = timeE;
    }

}
