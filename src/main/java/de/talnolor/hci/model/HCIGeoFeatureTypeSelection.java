/*
 * Pairs a subType string with an HCIGeoFeatureType, both marked @Expose and @Extension("VAO.10")
 * and both null until set; HCIGeoFeature carries the same two fields.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIGeoFeatureTypeSelection {

    @Expose
    @Extension("VAO.10")
    private String subType;
    @Expose
    @Extension("VAO.10")
    private HCIGeoFeatureType type;

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public HCIGeoFeatureType getType() {
        return type;
    }

    public void setType(HCIGeoFeatureType type) {
        this.type = type;
    }

}
