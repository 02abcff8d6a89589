/*
 * Models a result as a HCICommon object plus HCIEventLocation and HCILocation lists, all marked
 * @Expose, with the same field layout as the LocDetails and LocGeoPos results. It holds data only.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_LocSearch extends HCIServiceResult {

    @Expose
    private HCICommon common;
    @Expose
    private List<HCIEventLocation> evtLocL = new ArrayList<>();
    @Expose
    private List<HCILocation> locL = new ArrayList<>();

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
     *     The evtLocL
     */
    public List<HCIEventLocation> getEvtLocL() {
        return evtLocL;
    }

    /**
     * 
     * @param evtLocL
     *     The evtLocL
     */
    public void setEvtLocL(List<HCIEventLocation> evtLocL) {
        this.evtLocL = evtLocL;
    }

    /**
     * 
     * @return
     *     The locL
     */
    public List<HCILocation> getLocL() {
        // Returns the internal list, not a copy, and that list is empty rather than null until a
        // setter or the mapping replaces it.
        return locL;
    }

    /**
     * 
     * @param locL
     *     The locL
     */
    public void setLocL(List<HCILocation> locL) {
        this.locL = locL;
    }

}
