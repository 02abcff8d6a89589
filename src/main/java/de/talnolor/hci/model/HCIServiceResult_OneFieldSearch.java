/*
 * Result subtype holding an HCICommon block, outDate and outTime as raw strings, an
 * HCILocationDataType outMode and a list of HCIOneFieldSearchRequest entries.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_OneFieldSearch extends HCIServiceResult {

    @Expose
    private HCICommon common;
    /**
     * Dates and times stay as plain strings. No parsing or format check happens here, so any text
     * that is set is kept as is.
     */
    @Expose
    private String outDate;
    @Expose
    private HCILocationDataType outMode;
    @Expose
    private String outTime;
    /**
     * Starts empty rather than null, and getReqL returns the live list.
     */
    @Expose
    private List<HCIOneFieldSearchRequest> reqL = new ArrayList<>();

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public HCILocationDataType getOutMode() {
        return outMode;
    }

    public void setOutMode(HCILocationDataType outMode) {
        this.outMode = outMode;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public List<HCIOneFieldSearchRequest> getReqL() {
        return reqL;
    }

    public void setReqL(List<HCIOneFieldSearchRequest> reqL) {
        this.reqL = reqL;
    }

}
