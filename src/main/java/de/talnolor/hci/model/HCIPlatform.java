/*
 * Pairs a platform text with its HCIPlatformType; both fields carry @Expose and stay null until
 * set.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIPlatform {

    @Expose
    private String txt;
    @Expose
    private HCIPlatformType type;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public HCIPlatformType getType() {
        return type;
    }

    public void setType(HCIPlatformType type) {
        this.type = type;
    }

}
