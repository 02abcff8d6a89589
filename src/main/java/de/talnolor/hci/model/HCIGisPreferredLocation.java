/*
 * Holds two HCILocation fields, dLoc and sLoc, and an HCIGisType, all @Expose and null until set;
 * the accessors store and return references directly, with no check between the two locations.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIGisPreferredLocation {

    @Expose
    private HCILocation dLoc;

    @Expose
    private HCILocation sLoc;

    @Expose
    private HCIGisType type;

    public HCILocation getDLoc() {
        return dLoc;
    }

    public void setDLoc(HCILocation dLoc) {
        this.dLoc = dLoc;
    }

    public HCILocation getSLoc() {
        return sLoc;
    }

    public void setSLoc(HCILocation sLoc) {
        this.sLoc = sLoc;
    }

    public HCIGisType getType() {
        return type;
    }

    public void setType(HCIGisType type) {
        this.type = type;
    }

}
