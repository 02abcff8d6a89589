/*
 * Holds four @Expose fields, each null until set: a meta string, an HCIGisFilterMode, an
 * HCIGisFilterType and an HCIGisProfile; accessors read and write them directly, and no setter
 * checks how mode and type combine.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIGisFilter {

    @Expose
    private String meta;

    /**
     * Takes one of the six HCIGisFilterMode constants or null.
     */
    @Expose
    private HCIGisFilterMode mode;

    @Expose
    private HCIGisProfile profile;

    @Expose
    private HCIGisFilterType type;

    public HCIGisProfile getProfile() {
        return profile;
    }

    public void setProfile(HCIGisProfile profile) {
        this.profile = profile;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public HCIGisFilterMode getMode() {
        return mode;
    }

    public void setMode(HCIGisFilterMode mode) {
        this.mode = mode;
    }

    public HCIGisFilterType getType() {
        return type;
    }

    public void setType(HCIGisFilterType type) {
        this.type = type;
    }

}
