/*
 * Holds title, subline and description strings, an HCITariffPrice, an HCIExternalContent, a list
 * of Integer values fareSetRefL and three Integer fields icoX, fSecRefX and tSecRefX.
 * HCITariffInfoBoxGroup lists these boxes, and HCITariffFareSet declares the same icoX, fSecRefX
 * and tSecRefX fields.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCITariffInfoBox {

    @Expose
    private String description;
    @Expose
    private HCIExternalContent extCont;
    /**
     * Boxed Integers, so an unset value is null, not 0, and unboxing it throws
     * NullPointerException.
     */
    @Expose
    private Integer fSecRefX;
    /**
     * Empty by default, so a box with no entries returns an empty list. Elements are boxed and may
     * be null.
     */
    @Expose
    private List<Integer> fareSetRefL = new ArrayList<>();
    @Expose
    private Integer icoX;
    /**
     * The HCITariffPrice is stored by reference, so later changes to that object show through this
     * box.
     */
    @Expose
    private HCITariffPrice price;
    @Expose
    private String subline;
    @Expose
    private Integer tSecRefX;
    @Expose
    private String title;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public HCIExternalContent getExtCont() {
        return extCont;
    }

    public void setExtCont(HCIExternalContent extCont) {
        this.extCont = extCont;
    }

    public Integer getFSecRefX() {
        return fSecRefX;
    }

    public void setFSecRefX(Integer fSecRefX) {
        this.fSecRefX = fSecRefX;
    }

    public List<Integer> getFareSetRefL() {
        return fareSetRefL;
    }

    public void setFareSetRefL(List<Integer> fareSetRefL) {
        this.fareSetRefL = fareSetRefL;
    }

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public HCITariffPrice getPrice() {
        return price;
    }

    public void setPrice(HCITariffPrice price) {
        this.price = price;
    }

    public String getSubline() {
        return subline;
    }

    public void setSubline(String subline) {
        this.subline = subline;
    }

    public Integer getTSecRefX() {
        return tSecRefX;
    }

    public void setTSecRefX(Integer tSecRefX) {
        this.tSecRefX = tSecRefX;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
