/*
 * Holds a HCICommon object, a list of HCIReachPos entries and an Integer mapLayX, all
 * @Expose-annotated and reachable only through getters and setters.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_LocGeoReach extends HCIServiceResult {

    @Expose
    private HCICommon common;
    @Expose
    private List<HCIReachPos> posL = new ArrayList<>();
    /**
     * Boxed Integer, so it stays null when no value was set, unlike posL, which starts as an empty
     * list.
     */
    @Expose
    private Integer mapLayX;

    /**
     * 
     * @return
     *     The common
     */
    public HCICommon getCommon() {
        return common;
    }

    /**
     * 
     * @param common
     *     The common
     */
    public void setCommon(HCICommon common) {
        this.common = common;
    }

    /**
     * 
     * @return
     *     The posL
     */
    public List<HCIReachPos> getPosL() {
        return posL;
    }

    /**
     * 
     * @param posL
     *     The posL
     */
    public void setPosL(List<HCIReachPos> posL) {
        this.posL = posL;
    }

    /**
     * May return null, and unboxing it to int without a check would throw NullPointerException.
     */
    public Integer getMapLayX() {
        return mapLayX;
    }

    public void setMapLayX(Integer mapLayX) {
        this.mapLayX = mapLayX;
    }

}
