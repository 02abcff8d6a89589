/*
 * Holds one named delay tally as a plain bean. It has three Integer counts that start at 0,
 * matching their @DefaultValue, and a name left null until set, all under the same single
 * @Extension tag.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIJourneyDelaySummary {

    @DefaultValue("0")
    @Expose
    @Extension("SNCF.1")
    private Integer cumulatedDelay = 0;
    @Expose
    @Extension("SNCF.1")
    private String name;
    @DefaultValue("0")
    @Expose
    @Extension("SNCF.1")
    private Integer numTrains = 0;
    @DefaultValue("0")
    @Expose
    @Extension("SNCF.1")
    private Integer numTrainsOnTime = 0;

    public Integer getCumulatedDelay() {
        return cumulatedDelay;
    }

    public void setCumulatedDelay(Integer cumulatedDelay) {
        this.cumulatedDelay = cumulatedDelay;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Nothing ties the counts together, so numTrainsOnTime may exceed numTrains. With both counts
     * at their default 0, a caller computing numTrainsOnTime / numTrains as ints gets
     * ArithmeticException.
     */
    public Integer getNumTrains() {
        return numTrains;
    }

    public void setNumTrains(Integer numTrains) {
        this.numTrains = numTrains;
    }

    public Integer getNumTrainsOnTime() {
        return numTrainsOnTime;
    }

    public void setNumTrainsOnTime(Integer numTrainsOnTime) {
        this.numTrainsOnTime = numTrainsOnTime;
    }

}
