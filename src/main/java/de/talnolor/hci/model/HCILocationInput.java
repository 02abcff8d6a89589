/*
 * Bundles an HCILocation, a list of HCILocationFilter, an HCILocationField, a numeric limit and a
 * string, each marked @Expose and stored or returned unchanged by its accessors.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCILocationInput {

    @Expose
    private List<HCILocationFilter> locFltrL = new ArrayList<>();
    @Expose
    private HCILocation loc;
    @Expose
    private HCILocationField field;
    @Expose
    @DefaultValue("25")
    private Integer maxLoc = 25;
    @Expose
    private String prvCtx;

    public HCILocation getLoc() {
        return loc;
    }

    public void setLoc(HCILocation loc) {
        this.loc = loc;
    }

    public List<HCILocationFilter> getLocFltrL() {
        return locFltrL;
    }

    public void setLocFltrL(List<HCILocationFilter> locFltrL) {
        this.locFltrL = locFltrL;
    }

    public HCILocationField getField() {
        return field;
    }

    public void setField(HCILocationField field) {
        this.field = field;
    }

    public Integer getMaxLoc() {
        return maxLoc;
    }

    public void setMaxLoc(Integer maxLoc) {
        this.maxLoc = maxLoc;
    }

    public String getPrvCtx() {
        return prvCtx;
    }

    public void setPrvCtx(String prvCtx) {
        this.prvCtx = prvCtx;
    }

}
