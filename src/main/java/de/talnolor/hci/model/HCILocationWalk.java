package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Walk description for the way between stations of a location.
 * 
 */
public class HCILocationWalk {

    /**
     * External ID for walking
     * 
     */
    @Expose
    private Integer extId;
    /**
     * Index for the start station.
     * 
     */
    @Expose
    private Integer fLocX;
    /**
     * Polyline describing the walk between the stations
     * 
     */
    @Expose
    private HCIPolylineGroup polyG;
    /**
     * Index for the end station
     * 
     */
    @Expose
    private Integer tLocX;
    /**
     * Indexes of messages
     * 
     */
    @Expose
    private List<Integer> himXL = new ArrayList<Integer>();
    /**
     * Indexes of remarks
     * 
     */
    @Expose
    private List<Integer> remXL = new ArrayList<Integer>();

    /**
     * Indexes of messages
     * 
     * @return
     * The himXL
     */
    public List<Integer> getHimXL() {
        return himXL;
    }

    /**
     * Indexes of messages
     * 
     * @param himXL
     * The himXL
     */
    public void setHimXL(List<Integer> himXL) {
        // Keeps the caller's list itself, so changes by the caller show here, and null replaces
        // the empty default.
        this.himXL = himXL;
    }

    /**
     * Polyline describing the walk between the stations
     * 
     * @return
     * The polyG
     */
    public HCIPolylineGroup getPolyG() {
        return polyG;
    }

    /**
     * Polyline describing the walk between the stations
     * 
     * @param polyG
     * The polyG
     */
    public void setPolyG(HCIPolylineGroup polyG) {
        this.polyG = polyG;
    }

    /**
     * Indexes of remarks
     * 
     * @return
     * The remXL
     */
    public List<Integer> getRemXL() {
        return remXL;
    }

    /**
     * Indexes of remarks
     * 
     * @param remXL
     * The remXL
     */
    public void setRemXL(List<Integer> remXL) {
        // Stored as given, like himXL; callers should expect a possibly null list after this
        // setter.
        this.remXL = remXL;
    }

    /**
     * External ID for walking
     * 
     * @return
     * The extId
     */
    public Integer getExtId() {
        return extId;
    }

    /**
     * External ID for walking
     * 
     * @param extId
     * The extId
     */
    public void setExtId(Integer extId) {
        this.extId = extId;
    }

    /**
     * Index for the start station.
     * 
     * @return
     * The fLocX
     */
    public Integer getFLocX() {
        // Accessor is named FLocX for the field fLocX; renaming either can break code that pairs
        // getters with fields.
        return fLocX;
    }

    /**
     * Index for the start station.
     * 
     * @param fLocX
     * The fLocX
     */
    public void setFLocX(Integer fLocX) {
        this.fLocX = fLocX;
    }

    /**
     * Index for the end station
     * 
     * @return
     * The tLocX
     */
    public Integer getTLocX() {
        // Same naming as getFLocX: capital T for the field tLocX.
        return tLocX;
    }

    /**
     * Index for the end station
     * 
     * @param tLocX
     * The tLocX
     */
    public void setTLocX(Integer tLocX) {
        this.tLocX = tLocX;
    }

}
