/*
 * Holds one icon's exposed settings as a plain mutable bean. Each field is read and replaced
 * through its own getter and setter, with no checks, copying or derived values. The two enum
 * fields start at their U constant, and every other field stays null until a setter or a
 * deserializer fills it.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIIcon {

    @DefaultValue("U")
    @Expose
    private HCIShapeType shp = HCIShapeType.U;
    @DefaultValue("U")
    @Expose
    private HCIStyleType sty = HCIStyleType.U;
    @Expose
    private HCIColor bg;
    @Expose
    private HCIColor brd;
    @Expose
    private HCIColor fg;
    @Expose
    private String res;
    @Expose
    private String shpRes;
    @Expose
    private String txt;
    @Expose
    private String txtS;
    /**
     * This is a boxed Integer, so an unset value is null rather than 0, and unboxing it without a
     * null check throws NullPointerException.
     */
    @Expose
    @Extension("VAO.10")
    private Integer zIdx;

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

    public HCIColor getFg() {
        return fg;
    }

    public void setFg(HCIColor fg) {
        this.fg = fg;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public HCIShapeType getShp() {
        return shp;
    }

    public void setShp(HCIShapeType shp) {
        this.shp = shp;
    }

    public String getShpRes() {
        return shpRes;
    }

    public void setShpRes(String shpRes) {
        this.shpRes = shpRes;
    }

    public HCIStyleType getSty() {
        return sty;
    }

    public void setSty(HCIStyleType sty) {
        this.sty = sty;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getTxtS() {
        return txtS;
    }

    public void setTxtS(String txtS) {
        this.txtS = txtS;
    }

    public Integer getZIdx() {
        return zIdx;
    }

    public void setZIdx(Integer zIdx) {
        this.zIdx = zIdx;
    }

}
