/*
 * Holds the parameters of a GIS route request: departure and arrival locations, a filter list,
 * date and time, flags for extra output, the gisCtx string, and mode and type enums. Each field
 * with a @DefaultValue annotation is also initialized in Java to that same value. A fresh instance
 * therefore already reads false for frwd and getEco, and U for mode and type.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_GisRoute
    extends HCIServiceRequest
{

    @Expose
    private HCILocation arrLoc;
    @Expose
    private HCILocation depLoc;
    /**
     * Starts as an empty ArrayList. The getter hands out that live list, so callers may add
     * filters to it directly.
     */
    @Expose
    private List<HCIGisFilter> gisFltrL = new ArrayList<HCIGisFilter>();
    @Expose
    private String date;
    @Expose
    @DefaultValue("false")
    private Boolean frwd = false;
    /**
     * Unlike frwd and getEco, getDescription and getPolyline have neither an initializer nor a
     * default annotation. They read null until set and throw NullPointerException if unboxed to
     * boolean.
     */
    @Expose
    private Boolean getDescription;
    @Expose
    @DefaultValue("false")
    private Boolean getEco = false;
    @Expose
    private Boolean getPolyline;
    @Expose
    private String gisCtx;
    /**
     * Both enums start at their U constant. setMode and setType accept null, which replaces that
     * starting value.
     */
    @Expose
    @DefaultValue("U")
    private HCIGisRouteMode mode = HCIGisRouteMode.U;
    @Expose
    private String time;
    @Expose
    @DefaultValue("U")
    private HCIGisType type = HCIGisType.U;

    public HCILocation getArrLoc() {
        return arrLoc;
    }

    public void setArrLoc(HCILocation arrLoc) {
        this.arrLoc = arrLoc;
    }

    public HCILocation getDepLoc() {
        return depLoc;
    }

    public void setDepLoc(HCILocation depLoc) {
        this.depLoc = depLoc;
    }

    public List<HCIGisFilter> getGisFltrL() {
        return gisFltrL;
    }

    public void setGisFltrL(List<HCIGisFilter> gisFltrL) {
        this.gisFltrL = gisFltrL;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Boolean getFrwd() {
        return frwd;
    }

    public void setFrwd(Boolean frwd) {
        this.frwd = frwd;
    }

    public Boolean getGetDescription() {
        return getDescription;
    }

    public void setGetDescription(Boolean getDescription) {
        this.getDescription = getDescription;
    }

    public Boolean getGetEco() {
        return getEco;
    }

    public void setGetEco(Boolean getEco) {
        this.getEco = getEco;
    }

    public Boolean getGetPolyline() {
        return getPolyline;
    }

    public void setGetPolyline(Boolean getPolyline) {
        this.getPolyline = getPolyline;
    }

    public String getGisCtx() {
        return gisCtx;
    }

    public void setGisCtx(String gisCtx) {
        this.gisCtx = gisCtx;
    }

    public HCIGisRouteMode getMode() {
        return mode;
    }

    public void setMode(HCIGisRouteMode mode) {
        this.mode = mode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public HCIGisType getType() {
        return type;
    }

    public void setType(HCIGisType type) {
        this.type = type;
    }

}
