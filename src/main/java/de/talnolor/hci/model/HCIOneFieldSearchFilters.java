/*
 * Holds two filter lists marked @Expose, so they take part in JSON output when the serializer
 * honours that annotation. Both start empty rather than null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Specifies the journey and location filters of a one-field search.
 */
public class HCIOneFieldSearchFilters {

    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<>();
    @Expose
    private List<HCILocationFilter> locFltrL = new ArrayList<>();

    
    /**
     * Returns the stored list itself, so a caller that adds filters to it changes this object
     * directly.
     */
    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }

    
    /**
     * Stores the given reference without copying; passing null replaces the empty default with
     * null.
     */
    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }

    
    public List<HCILocationFilter> getLocFltrL() {
        return locFltrL;
    }

    
    public void setLocFltrL(List<HCILocationFilter> locFltrL) {
        this.locFltrL = locFltrL;
    }

}
