package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Both lists start empty and mutable; nothing ties the length of the poly type list to anything
 * else here.
 */
public class HCIHimMessageRegion {

    @Expose
    private List<Integer> msgRefL = new ArrayList<Integer>();
    @Expose
    private List<Boolean> polyTypeL = new ArrayList<Boolean>();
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
    /**
     * Ring, id, icon index and name start null and are not checked.
     */
    @Expose
    private HCIGeoRing ring;
    @Expose
    private String id;
    @Expose
    private Integer icoX;
    @Expose
    private String name;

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
     * Returns the live list; edits through it change this region.
     */
    public List<Boolean> getPolyTypeL() {
        return polyTypeL;
    }

    public void setPolyTypeL(List<Boolean> polyTypeL) {
        this.polyTypeL = polyTypeL;
    }

    public HCIGeoRing getRing() {
        return ring;
    }

    public void setRing(HCIGeoRing ring) {
        this.ring = ring;
    }

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
