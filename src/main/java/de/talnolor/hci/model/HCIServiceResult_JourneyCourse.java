package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists start empty; mainPoly, rect, the Integer fields and date and time stay null unless the
 * payload sets them.
 */
public class HCIServiceResult_JourneyCourse extends HCIServiceResult {

    @Expose
    private HCICommon common;
    @Expose
    private List<HCIPolylineGroup> edgePolys = new ArrayList<>();
    /**
     * skm-list of passed journeys
     */
    @Expose
    private List<HCIJourney> jnyL = new ArrayList<>();
    /**
     * Main EncodedPolyline (resulting from the skm-list)
     */
    @Expose
    private HCIPolylineGroup mainPoly;
    /**
     * surrounding rectangle (corresponds 1-1 with the EncodedPolyline)
     */
    @Expose
    private HCIGeoRect rect;
    /**
     * Boxed Integer, so absent in the payload means null here, not 0.
     */
    @Expose
    private Integer crdSysX;
    /**
     * Kept as raw strings; this class does no date or time parsing.
     */
    @Expose
    private String date;
    /**
     * Boxed Integer, so absent in the payload means null here, not 0.
     */
    @Expose
    private Integer layerX;
    @Expose
    private String time;

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCIPolylineGroup> getEdgePolys() {
        return edgePolys;
    }

    public void setEdgePolys(List<HCIPolylineGroup> edgePolys) {
        this.edgePolys = edgePolys;
    }

    /**
     * skm-list of passed journeys
     */
    public List<HCIJourney> getJnyL() {
        return jnyL;
    }

    /**
     * skm-list of passed journeys
     */
    public void setJnyL(List<HCIJourney> jnyL) {
        this.jnyL = jnyL;
    }

    /**
     * Main EncodedPolyline (resulting from the skm-list)
     */
    public HCIPolylineGroup getMainPoly() {
        return mainPoly;
    }

    /**
     * Main EncodedPolyline (resulting from the skm-list)
     */
    public void setMainPoly(HCIPolylineGroup mainPoly) {
        this.mainPoly = mainPoly;
    }

    /**
     * surrounding rectangle (corresponds 1-1 with the EncodedPolyline)
     */
    public HCIGeoRect getRect() {
        return rect;
    }

    /**
     * surrounding rectangle (corresponds 1-1 with the EncodedPolyline)
     */
    public void setRect(HCIGeoRect rect) {
        this.rect = rect;
    }

    public Integer getCrdSysX() {
        return crdSysX;
    }

    public void setCrdSysX(Integer crdSysX) {
        this.crdSysX = crdSysX;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getLayerX() {
        return layerX;
    }

    public void setLayerX(Integer layerX) {
        this.layerX = layerX;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
