/*
 * Mutable holder tying an HCILocation to an Integer and an HCIViaStatus, with a getter and setter
 * pair for each.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIViaLocation {

    @Expose
    private HCILocation loc;
    @Expose
    @DefaultValue("0")
    private Integer min = 0;
    @Expose
    @DefaultValue("EXR")
    private HCIViaStatus stat = HCIViaStatus.EXR;

    public HCILocation getLoc() {
        return loc;
    }

    public void setLoc(HCILocation loc) {
        this.loc = loc;
    }

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer min) {
        this.min = min;
    }

    public HCIViaStatus getStat() {
        return stat;
    }

    public void setStat(HCIViaStatus stat) {
        this.stat = stat;
    }

}
