/*
 * Data holder of five Integer fields for JSON mapping, shaped like HCIJourneyHimMsg but carrying
 * remX in place of himX.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIJourneyRemark {

    /**
     * Each field is boxed and stays null until set, so callers must check for null before unboxing
     * to int.
     */
    @Expose
    private Integer fIdx;
    @Expose
    private Integer fLocX;
    @Expose
    private Integer remX;
    @Expose
    private Integer tIdx;
    @Expose
    private Integer tLocX;

    public Integer getFIdx() {
        return fIdx;
    }

    public void setFIdx(Integer fIdx) {
        this.fIdx = fIdx;
    }

    public Integer getFLocX() {
        return fLocX;
    }

    public void setFLocX(Integer fLocX) {
        this.fLocX = fLocX;
    }

    public Integer getRemX() {
        return remX;
    }

    public void setRemX(Integer remX) {
        this.remX = remX;
    }

    public Integer getTIdx() {
        return tIdx;
    }

    public void setTIdx(Integer tIdx) {
        this.tIdx = tIdx;
    }

    public Integer getTLocX() {
        return tLocX;
    }

    public void setTLocX(Integer tLocX) {
        this.tLocX = tLocX;
    }

}
