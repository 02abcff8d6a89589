/*
 * Holds an HCICoord cCrd and two Integer distances; cCrd and maxDist start null, while minDist
 * starts at 0 by its field initializer, matching its @DefaultValue("0").
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIGeoRing {

    @Expose
    private HCICoord cCrd;
    @Expose
    private Integer maxDist;
    @DefaultValue("0")
    @Expose
    private Integer minDist = 0;

    public HCICoord getCCrd() {
        return cCrd;
    }

    public void setCCrd(HCICoord cCrd) {
        this.cCrd = cCrd;
    }

    public Integer getMaxDist() {
        return maxDist;
    }

    /**
     * Stores the value as given; no setter compares maxDist against minDist.
     */
    public void setMaxDist(Integer maxDist) {
        this.maxDist = maxDist;
    }

    public Integer getMinDist() {
        return minDist;
    }

    public void setMinDist(Integer minDist) {
        this.minDist = minDist;
    }

}
