/*
 * Groups an HCILocationFilterType, an HCILocationFilterMode, a string value and an
 * HCILocationNGrammFilter, each marked @Expose and reached through plain getters and setters.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCILocationFilter {

    /**
     * No field has an initializer, so all four read as null on a new object until their setters
     * run; the setters accept null as well.
     */
    @Expose
    private HCILocationNGrammFilter ngramm;
    @Expose
    private HCILocationFilterMode mode;
    @Expose
    private HCILocationFilterType type;
    @Expose
    private String value;

    public HCILocationNGrammFilter getNgramm() {
        return ngramm;
    }

    public void setNgramm(HCILocationNGrammFilter ngramm) {
        this.ngramm = ngramm;
    }

    public HCILocationFilterMode getMode() {
        return mode;
    }

    public void setMode(HCILocationFilterMode mode) {
        this.mode = mode;
    }

    public HCILocationFilterType getType() {
        return type;
    }

    public void setType(HCILocationFilterType type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
