/*
 * Describes a line style with two HCIColor values, bg and brd, two Integers, sIcoX and eIcoX, and
 * a SOLID or DOT type, each Expose-marked with plain accessors.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIDrawableLineStyle {

    /**
     * Colours are held by reference; a getter returns the same HCIColor object, so changing that
     * object changes this style too.
     */
    @Expose
    private HCIColor bg;
    @Expose
    private HCIColor brd;
    @Expose
    private Integer sIcoX;
    @Expose
    private Integer eIcoX;
    @Expose
    private HCIDrawableLineStyleType type;

    public HCIColor getBg() {
        return bg;
    }

    public void setBg(HCIColor bg) {
        this.bg = bg;
    }

    public HCIColor getBrd() {
        return brd;
    }

    public void setBrd(HCIColor brd) {
        this.brd = brd;
    }

    public Integer getSIcoX() {
        return sIcoX;
    }

    public void setSIcoX(Integer sIcoX) {
        this.sIcoX = sIcoX;
    }

    public Integer getEIcoX() {
        return eIcoX;
    }

    public void setEIcoX(Integer eIcoX) {
        this.eIcoX = eIcoX;
    }

    public HCIDrawableLineStyleType getType() {
        return type;
    }

    public void setType(HCIDrawableLineStyleType type) {
        this.type = type;
    }

}
