package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCILocationData {

    @Expose
    private HCILocation loc;
    @Expose
    private HCILocationDataType type;

    public HCILocation getLoc() {
        return loc;
    }

    public void setLoc(HCILocation loc) {
        this.loc = loc;
    }

    public HCILocationDataType getType() {
        return type;
    }

    public void setType(HCILocationDataType type) {
        this.type = type;
    }

}
