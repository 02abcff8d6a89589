/*
 * Holds the selection parameters of a geo-feature request by position: date, time, a result cap, a
 * provider and three selection objects. Every field carries @Expose and the same single @Extension
 * tag. No field has an initializer, so each reads null until its setter runs.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIServiceRequest_GeoFeatureGeoPos
    extends HCIServiceRequest
{

    @Expose
    @Extension("VAO.10")
    private String date;
    /**
     * No default and no bound apply here. The getter returns null when unset, and any int,
     * including zero or a negative, is stored unchanged.
     */
    @Expose
    @Extension("VAO.10")
    private Integer maxResults;
    @Expose
    @Extension("VAO.10")
    private String provider;
    @Expose
    @Extension("VAO.10")
    private String time;
    /**
     * The three selection objects are stored by reference, so changes a caller makes to them after
     * setting also show in this request.
     */
    @Expose
    @Extension("VAO.10")
    private HCIGeoSelection geoSelect;
    @Expose
    @Extension("VAO.10")
    private HCIGeoFeatureTypeSelection typeSelect;
    @Expose
    @Extension("VAO.10")
    private HCIGeoFeatureValiditySelection validity;

    public HCIGeoSelection getGeoSelect() {
        return geoSelect;
    }

    public void setGeoSelect(HCIGeoSelection geoSelect) {
        this.geoSelect = geoSelect;
    }

    public HCIGeoFeatureTypeSelection getTypeSelect() {
        return typeSelect;
    }

    public void setTypeSelect(HCIGeoFeatureTypeSelection typeSelect) {
        this.typeSelect = typeSelect;
    }

    public HCIGeoFeatureValiditySelection getValidity() {
        return validity;
    }

    public void setValidity(HCIGeoFeatureValiditySelection validity) {
        this.validity = validity;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getMaxResults() {
        return maxResults;
    }

    public void setMaxResults(Integer maxResults) {
        this.maxResults = maxResults;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
