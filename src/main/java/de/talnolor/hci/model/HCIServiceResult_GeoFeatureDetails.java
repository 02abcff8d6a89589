/*
 * Extends HCIServiceResult with an HCICommon and one HCIGeoFeature, and gives both fields the same
 * Extension tag.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIServiceResult_GeoFeatureDetails extends HCIServiceResult {

    /**
     * Neither field has an initial value, so both read as null until their setters are called.
     */
    @Expose
    @Extension("VAO.10")
    private HCICommon common;
    @Expose
    @Extension("VAO.10")
    private HCIGeoFeature geoFeature;

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public HCIGeoFeature getGeoFeature() {
        return geoFeature;
    }

    public void setGeoFeature(HCIGeoFeature geoFeature) {
        this.geoFeature = geoFeature;
    }

}
