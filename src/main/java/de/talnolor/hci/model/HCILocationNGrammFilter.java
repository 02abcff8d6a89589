/*
 * Holds startIds and endIds as single strings plus a HCILocationNGrammFilterMode type, each
 * Expose-marked with plain accessors.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCILocationNGrammFilter {

    /**
     * The id fields are plain strings; nothing here splits or validates them.
     */
    @Expose
    private String endIds;
    @Expose
    private String startIds;
    @Expose
    private HCILocationNGrammFilterMode type;

    public String getEndIds() {
        return endIds;
    }

    public void setEndIds(String endIds) {
        this.endIds = endIds;
    }

    public String getStartIds() {
        return startIds;
    }

    public void setStartIds(String startIds) {
        this.startIds = startIds;
    }

    public HCILocationNGrammFilterMode getType() {
        return type;
    }

    public void setType(HCILocationNGrammFilterMode type) {
        this.type = type;
    }

}
