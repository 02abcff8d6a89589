package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/**
 * Route of a line at a location.
 * 
 */
public class HCILocationRoute {

    /**
     * Endstation
     * 
     */
    @Expose
    private String endStation;
    /**
     * Reference to location.
     * 
     */
    @Expose
    private Integer locX;
    /**
     * The line designation.
     * 
     */
    @Expose
    private String routeNum;
    /**
     * Start station
     * 
     */
    @Expose
    private String startStation;

    /**
     * Endstation
     * 
     * @return
     * The endStation
     */
    public String getEndStation() {
        return endStation;
    }

    /**
     * Endstation
     * 
     * @param endStation
     * The endStation
     */
    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    /**
     * Reference to location.
     * 
     * @return
     * The locX
     */
    public Integer getLocX() {
        // Reference to a location, stored as given; null when the input has none.
        return locX;
    }

    /**
     * Reference to location.
     * 
     * @param locX
     * The locX
     */
    public void setLocX(Integer locX) {
        // No range check is made; an index outside the referenced list is only found where it is
        // used.
        this.locX = locX;
    }

    /**
     * The line designation.
     * 
     * @return
     * The routeNum
     */
    public String getRouteNum() {
        // All four fields default to null, since none has an initializer or default annotation.
        return routeNum;
    }

    /**
     * The line designation.
     * 
     * @param routeNum
     * The routeNum
     */
    public void setRouteNum(String routeNum) {
        this.routeNum = routeNum;
    }

    /**
     * Start station
     * 
     * @return
     * The startStation
     */
    public String getStartStation() {
        return startStation;
    }

    /**
     * Start station
     * 
     * @param startStation
     * The startStation
     */
    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

}
