package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Both reference lists start empty, while coordinate, polyline group and the index fields start
 * null.
 */
public class HCIHimMessageEdge {

    @Expose
    private List<Integer> msgRefL = new ArrayList<Integer>();
    /**
     * Geographical coordinate (coordinate system and center geographical coordinate value)
     * <p>
     */
    @Expose
    private HCICoord icoCrd;
    /**
     * The mPm poly group type
     * <p>
     */
    @Expose
    private HCIPolylineGroup polyG;
    @Expose
    private Integer fLocX;
    @Expose
    private Integer tLocX;
    /**
     * Direction starts at 0 both from the annotation and the initializer, so a missing value reads
     * as 0 rather than null.
     */
    @DefaultValue("0")
    @Expose
    private Integer dir = 0;
    @Expose
    private Integer icoX;

    /**
     * Geographical coordinate (coordinate system and center geographical coordinate value)
     * <p>
     */
    public HCICoord getIcoCrd() {
        return icoCrd;
    }

    /**
     * Geographical coordinate (coordinate system and center geographical coordinate value)
     * <p>
     */
    public void setIcoCrd(HCICoord icoCrd) {
        this.icoCrd = icoCrd;
    }

    public List<Integer> getMsgRefL() {
        return msgRefL;
    }

    public void setMsgRefL(List<Integer> msgRefL) {
        this.msgRefL = msgRefL;
    }

    /**
     * The mPm poly group type
     * <p>
     */
    public HCIPolylineGroup getPolyG() {
        return polyG;
    }

    /**
     * The mPm poly group type
     * <p>
     */
    public void setPolyG(HCIPolylineGroup polyG) {
        this.polyG = polyG;
    }

    /**
     * Direction of an edge 0 /Undefined/ 1 /Opposite/ 2 /Reverse/
     * <p>
     */
    public Integer getDir() {
        return dir;
    }

    /**
     * Direction of an edge 0 /Undefined/ 1 /Opposite/ 2 /Reverse/
     * <p>
     */
    public void setDir(Integer dir) {
        this.dir = dir;
    }

    public Integer getFLocX() {
        return fLocX;
    }

    public void setFLocX(Integer fLocX) {
        this.fLocX = fLocX;
    }

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public Integer getTLocX() {
        return tLocX;
    }

    public void setTLocX(Integer tLocX) {
        this.tLocX = tLocX;
    }

}
