/*
 * Exposed record of a location with a string id and a revitalized-location state; state starts as
 * BR through its field initializer, matching the @DefaultValue annotation, so a new instance
 * reports BR until setState changes it.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIRevitalizedLocation {

    @Expose
    private String eteId;
    @Expose
    private HCILocation loc;
    @DefaultValue("BR")
    @Expose
    private HCIRevitalizedLocationState state = HCIRevitalizedLocationState.BR;

    public HCILocation getLoc() {
        return loc;
    }

    public void setLoc(HCILocation loc) {
        this.loc = loc;
    }

    public String getEteId() {
        return eteId;
    }

    public void setEteId(String eteId) {
        this.eteId = eteId;
    }

    public HCIRevitalizedLocationState getState() {
        return state;
    }

    public void setState(HCIRevitalizedLocationState state) {
        this.state = state;
    }

}
