/*
 * Pairs a stop with a direction stop and a flag for both directions, each an exposed field read
 * and written through plain getters and setters.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCISubscrStationPair
{

    @DefaultValue("false")
    @Expose
    private Boolean bothDir = false;
    @Expose
    private HCILocation dirStop;
    @Expose
    private HCILocation stop;

    /**
     * 
     * @return
     *     The bothDir
     */
    public Boolean getBothDir() {
        return this.bothDir;
    }

    /**
     * 
     * @param bothDir
     *     The bothDir
     */
    public void setBothDir(Boolean bothDir) {
        this.bothDir = bothDir;
    }

    /**
     * 
     * @return
     *     The dirStop
     */
    public HCILocation getDirStop() {
        return this.dirStop;
    }

    /**
     * 
     * @param dirStop
     *     The dirStop
     */
    public void setDirStop(HCILocation dirStop) {
        this.dirStop = dirStop;
    }

    /**
     * 
     * @return
     *     The stop
     */
    public HCILocation getStop() {
        return this.stop;
    }

    /**
     * 
     * @param stop
     *     The stop
     */
    public void setStop(HCILocation stop) {
        this.stop = stop;
    }

}
