/*
 * Holds one traffic message as a plain get/set bean: two text fields, the integers icoX, locX and
 * tmid, a polyline group and a list of message tags. Every field carries @Expose, so a Gson setup
 * that writes only exposed fields still maps each of them.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCITrafficMessage {

    @Expose
    private String desc;
    @Expose
    private Integer icoX;
    @Expose
    private Integer locX;
    @Expose
    private String name;
    @Expose
    private HCIPolylineGroup polyG;
    /**
     * Starts as an empty list, so getTagL returns a list until setTagL or the JSON reader replaces
     * it, possibly with null.
     */
    @Expose
    private List<HCIMessageTagType> tagL = new ArrayList<>();
    @Expose
    private Integer tmid;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public Integer getLocX() {
        return locX;
    }

    public void setLocX(Integer locX) {
        this.locX = locX;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HCIPolylineGroup getPolyG() {
        return polyG;
    }

    public void setPolyG(HCIPolylineGroup polyG) {
        this.polyG = polyG;
    }

    public List<HCIMessageTagType> getTagL() {
        return tagL;
    }

    public void setTagL(List<HCIMessageTagType> tagL) {
        this.tagL = tagL;
    }

    public Integer getTmid() {
        return tmid;
    }

    public void setTmid(Integer tmid) {
        this.tmid = tmid;
    }

}
