/*
 * Extends HCIServiceResult with an HCICommon and a list of HCIHimMessage; common stays null until
 * setCommon is called.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_HimSearch extends HCIServiceResult {

    @Expose
    private HCICommon common;
    /**
     * Starts as an empty list rather than null; getMsgL returns the stored list itself.
     */
    @Expose
    private List<HCIHimMessage> msgL = new ArrayList<>();

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCIHimMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIHimMessage> msgL) {
        this.msgL = msgL;
    }

}
