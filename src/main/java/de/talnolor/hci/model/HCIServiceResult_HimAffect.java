/*
 * Extends HCIServiceResult with an HCICommon and a list of Integer values named affLocRefL.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_HimAffect extends HCIServiceResult {

    @Expose
    private HCICommon common;
    /**
     * Starts as an empty list rather than null; the getter returns this same list, and the setter
     * can replace it, including with null.
     */
    @Expose
    private List<Integer> affLocRefL = new ArrayList<>();

    public List<Integer> getAffLocRefL() {
        return affLocRefL;
    }

    public void setAffLocRefL(List<Integer> affLocRefL) {
        this.affLocRefL = affLocRefL;
    }

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

}
