/*
 * Pairs an HCILocation with an HCILocationDataType and with date and time strings, all
 * Expose-marked with plain accessors.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCILocationData {

    @Expose
    private HCILocation loc;
    @Expose
    private HCILocationDataType type;
    /**
     * date and time are kept as raw strings; no format is parsed or checked here.
     */
    @Expose
    private String date;
    @Expose
    private String time;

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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
