/*
 * Extends HCIServiceResult with an HCICommon and a list of HCILocation; common stays null until
 * setCommon is called.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_CheckInLocationSearch extends HCIServiceResult {

    @Expose
    private HCICommon common;
    /**
     * Starts as an empty list rather than null; getLocL returns this same list, so callers'
     * changes show up here.
     */
    @Expose
    private List<HCILocation> locL = new ArrayList<>();

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCILocation> getLocL() {
        return locL;
    }

    public void setLocL(List<HCILocation> locL) {
        this.locL = locL;
    }

}
