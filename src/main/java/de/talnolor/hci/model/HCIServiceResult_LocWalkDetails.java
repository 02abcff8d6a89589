/*
 * Pairs a HCICommon object with a list of HCILocationWalk entries as an @Expose-annotated result
 * with plain accessors and no behavior of its own.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_LocWalkDetails extends HCIServiceResult {

    @Expose
    private HCICommon common;
    /**
     * Defaults to an empty ArrayList, so getLocWalkL returns an empty list instead of null when
     * nothing was assigned.
     */
    @Expose
    private List<HCILocationWalk> locWalkL = new ArrayList<>();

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
     *     The locWalkL
     */
    public List<HCILocationWalk> getLocWalkL() {
        return locWalkL;
    }

    /**
     * 
     * @param locWalkL
     *     The locWalkL
     */
    public void setLocWalkL(List<HCILocationWalk> locWalkL) {
        this.locWalkL = locWalkL;
    }

}
