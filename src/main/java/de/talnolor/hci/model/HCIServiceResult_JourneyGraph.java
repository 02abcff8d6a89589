/*
 * Holds one service result made of a HCICommon object, two integer lists and a list of
 * HCIProductGraph entries, each field marked @Expose. Values flow in and out only through the
 * paired getters and setters, and nothing is computed or checked.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_JourneyGraph extends HCIServiceResult {

    @Expose
    private HCICommon common;
    /**
     * Starts as an empty list, so a result whose field was never set yields size 0 rather than
     * null.
     */
    @Expose
    private List<Integer> locStartEndRefL = new ArrayList<Integer>();
    @Expose
    private List<Integer> locStopRefL = new ArrayList<Integer>();
    @Expose
    private List<HCIProductGraph> prodGraphL = new ArrayList<HCIProductGraph>();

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
     *     The locStartEndRefL
     */
    public List<Integer> getLocStartEndRefL() {
        // Returns the stored list itself, so adding to it changes this result.
        return locStartEndRefL;
    }

    /**
     * 
     * @param locStartEndRefL
     *     The locStartEndRefL
     */
    public void setLocStartEndRefL(List<Integer> locStartEndRefL) {
        // Keeps the passed reference without copying, so passing null makes the getter return
        // null.
        this.locStartEndRefL = locStartEndRefL;
    }

    /**
     * 
     * @return
     *     The locStopRefL
     */
    public List<Integer> getLocStopRefL() {
        return locStopRefL;
    }

    /**
     * 
     * @param locStopRefL
     *     The locStopRefL
     */
    public void setLocStopRefL(List<Integer> locStopRefL) {
        this.locStopRefL = locStopRefL;
    }

    /**
     * 
     * @return
     *     The prodGraphL
     */
    public List<HCIProductGraph> getProdGraphL() {
        return prodGraphL;
    }

    /**
     * 
     * @param prodGraphL
     *     The prodGraphL
     */
    public void setProdGraphL(List<HCIProductGraph> prodGraphL) {
        this.prodGraphL = prodGraphL;
    }

}
