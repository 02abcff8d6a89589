/*
 * Holds a list of journeys together with three counters, all exposed for JSON mapping and accessed
 * only through getters and setters.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIJourneyFreq {

    @Expose
    private List<HCIJourney> jnyL = new ArrayList<HCIJourney>();
    @DefaultValue("-1")
    @Expose
    private Integer maxC = -1;
    @DefaultValue("-1")
    @Expose
    private Integer minC = -1;
    @DefaultValue("-1")
    @Expose
    private Integer numC = -1;

    public List<HCIJourney> getJnyL() {
        return jnyL;
    }

    public void setJnyL(List<HCIJourney> jnyL) {
        this.jnyL = jnyL;
    }

    public Integer getMaxC() {
        return maxC;
    }

    public void setMaxC(Integer maxC) {
        this.maxC = maxC;
    }

    public Integer getMinC() {
        return minC;
    }

    public void setMinC(Integer minC) {
        this.minC = minC;
    }

    public Integer getNumC() {
        return numC;
    }

    public void setNumC(Integer numC) {
        this.numC = numC;
    }

}
