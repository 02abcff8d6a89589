/*
 * Plain mutable holder of three exposed fields, an Integer and two enum-typed values, read and
 * written only through paired getters and setters with no validation or defaults, so every field
 * starts null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIRequestParameterGroup {

    @Expose
    private Integer elmX;
    @Expose
    private HCIServiceMethod meth;
    @Expose
    private HCIRequestParameterGroupType type;

    public Integer getElmX() {
        return elmX;
    }

    public void setElmX(Integer elmX) {
        this.elmX = elmX;
    }

    public HCIServiceMethod getMeth() {
        return meth;
    }

    public void setMeth(HCIServiceMethod meth) {
        this.meth = meth;
    }

    public HCIRequestParameterGroupType getType() {
        return type;
    }

    public void setType(HCIRequestParameterGroupType type) {
        this.type = type;
    }

}
