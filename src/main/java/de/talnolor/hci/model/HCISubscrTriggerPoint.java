package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/**
 * Data holder for JSON; all three fields are null when absent from the input.
 */
public class HCISubscrTriggerPoint
{

    @Expose
    private HCILocation loc;
    /**
     * Boxed Integer, so a missing value is null and unboxing it would throw.
     */
    @Expose
    private Integer proc;
    /**
     * Raw string from the JSON; nothing here parses or checks it.
     */
    @Expose
    private String time;

    /**
     * 
     * @return
     *     The loc
     */
    public HCILocation getLoc() {
        return this.loc;
    }

    /**
     * 
     * @param loc
     *     The loc
     */
    public void setLoc(HCILocation loc) {
        this.loc = loc;
    }

    /**
     * 
     * @return
     *     The proc
     */
    public Integer getProc() {
        return this.proc;
    }

    /**
     * 
     * @param proc
     *     The proc
     */
    public void setProc(Integer proc) {
        this.proc = proc;
    }

    /**
     * 
     * @return
     *     The time
     */
    public String getTime() {
        return this.time;
    }

    /**
     * 
     * @param time
     *     The time
     */
    public void setTime(String time) {
        this.time = time;
    }

}
