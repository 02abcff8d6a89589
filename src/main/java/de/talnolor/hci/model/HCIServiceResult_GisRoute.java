/*
 * Extends HCIServiceResult with an HCICommon and a list of HCIConnection; common stays null until
 * setCommon is called.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_GisRoute extends HCIServiceResult {

    @Expose
    private HCICommon common;
    /**
     * Starts as an empty list rather than null; getConL returns the stored list itself.
     */
    @Expose
    private List<HCIConnection> conL = new ArrayList<>();

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCIConnection> getConL() {
        return conL;
    }

    public void setConL(List<HCIConnection> conL) {
        this.conL = conL;
    }

}
