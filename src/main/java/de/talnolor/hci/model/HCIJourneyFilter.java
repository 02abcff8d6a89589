/*
 * Plain data holder for a single journey filter, mapped to and from JSON through its @Expose
 * fields and read and written only through getters and setters.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIJourneyFilter {

    @DefaultValue("-1")
    @Expose
    private Integer locIdx = -1;
    @Expose
    private String meta;
    @DefaultValue("UNDEF")
    @Expose
    private HCIJourneyFilterMode mode = HCIJourneyFilterMode.UNDEF;
    @Expose
    private HCIJourneyFilterType type;
    @Expose
    private String value;

    public Integer getLocIdx() {
        return locIdx;
    }

    public void setLocIdx(Integer locIdx) {
        this.locIdx = locIdx;
    }

    public String getMeta() {
        return meta;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public HCIJourneyFilterMode getMode() {
        return mode;
    }

    public void setMode(HCIJourneyFilterMode mode) {
        this.mode = mode;
    }

    public HCIJourneyFilterType getType() {
        return type;
    }

    public void setType(HCIJourneyFilterType type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
