/*
 * Data holder of five Integer fields for JSON mapping, read and written only through plain getters
 * and setters.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIJourneyHimMsg {

    /**
     * Every field is boxed and null until set, so an absent value shows up as null rather than
     * zero; the names pair fIdx with tIdx and fLocX with tLocX.
     */
    @Expose
    private Integer fIdx;
    @Expose
    private Integer fLocX;
    @Expose
    private Integer himX;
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

    public Integer getHimX() {
        return himX;
    }

    public void setHimX(Integer himX) {
        this.himX = himX;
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
