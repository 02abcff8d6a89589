/*
 * Carries a result made of a HCICommon object plus separate lists of HCIEventLocation and
 * HCILocation entries, all marked @Expose. The class only stores values, and its getters and
 * setters pass references through unchanged.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_LocDetails extends HCIServiceResult {

    @Expose
    private HCICommon common;
    /**
     * Both lists begin empty, so a caller can iterate them without a null check unless a setter or
     * the mapping put null there.
     */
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
