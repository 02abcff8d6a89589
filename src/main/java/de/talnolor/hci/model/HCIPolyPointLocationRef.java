/*
 * Carries two nullable Integer fields, locX and ppIdx, both marked @Expose; they stay null until
 * set, where primitive ints would default to 0.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIPolyPointLocationRef {

    @Expose
    private Integer locX;
    @Expose
    private Integer ppIdx;

    public Integer getLocX() {
        return locX;
    }

    public void setLocX(Integer locX) {
        this.locX = locX;
    }

    public Integer getPpIdx() {
        return ppIdx;
    }

    public void setPpIdx(Integer ppIdx) {
        this.ppIdx = ppIdx;
    }

}
