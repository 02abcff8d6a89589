/*
 * Holds the parameters of a HIM query over a geographic area: an HCIGeoRect, a HIM filter list,
 * the dateB, dateE, timeB and timeE strings plus a dur value, and output controls. Six fields
 * start at the values named in their @DefaultValue annotations: dur -1, getPolyLine false, maxNum
 * 100, onlyHimId false, polyLineRes 0 and prio 100.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_HimGeoPos
    extends HCIServiceRequest
{

    @Expose
    private HCIGeoRect rect;
    /**
     * Starts as an empty ArrayList. getHimFltrL returns that same list, so filters added to it
     * become part of this request without a setter call.
     */
    @Expose
    private List<HCIHimFilter> himFltrL = new ArrayList<HCIHimFilter>();
    @Expose
    private String dateB;
    /**
     * dur and prio are plain boxed Integers with no range check, so setDur and setPrio store any
     * value, including null.
     */
    @Expose
    @DefaultValue("-1")
    private Integer dur = -1;
    @Expose
    private String dateE;
    @Expose
    private String timeB;
    @Expose
    private String timeE;
    @Expose
    @DefaultValue("false")
    private Boolean getPolyLine = false;
    /**
     * Starts at 100 and, like the other defaults, can be overwritten through its setter. Storing
     * null here makes getMaxNum return null rather than 100.
     */
    @Expose
    @DefaultValue("100")
    private Integer maxNum = 100;
    @Expose
    @DefaultValue("false")
    private Boolean onlyHimId = false;
    @Expose
    @DefaultValue("0")
    private Integer polyLineRes = 0;
    @Expose
    @DefaultValue("100")
    private Integer prio = 100;

    public List<HCIHimFilter> getHimFltrL() {
        return himFltrL;
    }

    public void setHimFltrL(List<HCIHimFilter> himFltrL) {
        this.himFltrL = himFltrL;
    }

    public HCIGeoRect getRect() {
        return rect;
    }

    public void setRect(HCIGeoRect rect) {
        this.rect = rect;
    }

    public String getDateB() {
        return dateB;
    }

    public void setDateB(String dateB) {
        this.dateB = dateB;
    }

    public Integer getDur() {
        return dur;
    }

    public void setDur(Integer dur) {
        this.dur = dur;
    }

    public String getDateE() {
        return dateE;
    }

    public void setDateE(String dateE) {
        this.dateE = dateE;
    }

    public Boolean getGetPolyLine() {
        return getPolyLine;
    }

    public void setGetPolyLine(Boolean getPolyLine) {
        this.getPolyLine = getPolyLine;
    }

    public Integer getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(Integer maxNum) {
        this.maxNum = maxNum;
    }

    public Boolean getOnlyHimId() {
        return onlyHimId;
    }

    public void setOnlyHimId(Boolean onlyHimId) {
        this.onlyHimId = onlyHimId;
    }

    public Integer getPolyLineRes() {
        return polyLineRes;
    }

    public void setPolyLineRes(Integer polyLineRes) {
        this.polyLineRes = polyLineRes;
    }

    public Integer getPrio() {
        return prio;
    }

    public void setPrio(Integer prio) {
        this.prio = prio;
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
