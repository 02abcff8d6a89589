/*
 * Result subtype combining an HCICommon block, two lists of Integer values and a list of
 * HCIProductGraph entries. The class only stores and returns them.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_LocGraph extends HCIServiceResult {

    @Expose
    private HCICommon common;
    /**
     * Both Integer lists start empty and hold boxed values. Elements may therefore be null, and
     * unboxing such an element throws NullPointerException.
     */
    @Expose
    private List<Integer> locStartEndRefL = new ArrayList<>();
    @Expose
    private List<Integer> locStopRefL = new ArrayList<>();
    /**
     * Also empty by default, and the getter returns the live list.
     */
    @Expose
    private List<HCIProductGraph> prodGraphL = new ArrayList<>();

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<Integer> getLocStartEndRefL() {
        return locStartEndRefL;
    }

    public void setLocStartEndRefL(List<Integer> locStartEndRefL) {
        this.locStartEndRefL = locStartEndRefL;
    }

    public List<Integer> getLocStopRefL() {
        return locStopRefL;
    }

    public void setLocStopRefL(List<Integer> locStopRefL) {
        this.locStopRefL = locStopRefL;
    }

    public List<HCIProductGraph> getProdGraphL() {
        return prodGraphL;
    }

    public void setProdGraphL(List<HCIProductGraph> prodGraphL) {
        this.prodGraphL = prodGraphL;
    }

}
