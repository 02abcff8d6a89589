/*
 * Extends HCIServiceResult with an HCICommon and a list of HCIGeoFeature, and gives both fields
 * the same Extension tag.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_GeoFeatureGeoPos extends HCIServiceResult {

    @Expose
    @Extension("VAO.10")
    private HCICommon common;
    /**
     * Starts as an empty list rather than null; common has no initial value and reads as null
     * until set.
     */
    @Expose
    @Extension("VAO.10")
    private List<HCIGeoFeature> geoFeatures = new ArrayList<>();

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    public List<HCIGeoFeature> getGeoFeatures() {
        return geoFeatures;
    }

    public void setGeoFeatures(List<HCIGeoFeature> geoFeatures) {
        this.geoFeatures = geoFeatures;
    }

}
