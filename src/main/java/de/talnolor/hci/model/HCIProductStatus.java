/*
 * Holds five boxed Integers, cncl, cnt, himIcoX, ont and rtIcoX, each Expose-marked with a plain
 * getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIProductStatus {

    /**
     * All five are nullable and unchecked; an unset field reads null, and unboxing it into an int
     * throws NullPointerException.
     */
    @Expose
    private Integer cncl;
    @Expose
    private Integer cnt;
    @Expose
    private Integer himIcoX;
    @Expose
    private Integer ont;
    @Expose
    private Integer rtIcoX;

    public Integer getCncl() {
        return cncl;
    }

    public void setCncl(Integer cncl) {
        this.cncl = cncl;
    }

    public Integer getCnt() {
        return cnt;
    }

    public void setCnt(Integer cnt) {
        this.cnt = cnt;
    }

    public Integer getHimIcoX() {
        return himIcoX;
    }

    public void setHimIcoX(Integer himIcoX) {
        this.himIcoX = himIcoX;
    }

    public Integer getOnt() {
        return ont;
    }

    public void setOnt(Integer ont) {
        this.ont = ont;
    }

    public Integer getRtIcoX() {
        return rtIcoX;
    }

    public void setRtIcoX(Integer rtIcoX) {
        this.rtIcoX = rtIcoX;
    }

}
