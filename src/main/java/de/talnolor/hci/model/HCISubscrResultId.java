/*
 * Holds a subscription id and a last-push string as a plain bean of two exposed fields, each read
 * and written through its own getter and setter with no checks.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCISubscrResultId
{

    @Expose
    private String lastPush;
    /**
     * Boxed Integer, so it stays null until set rather than defaulting to 0.
     */
    @Expose
    private Integer subscrId;

    /**
     * 
     * @return
     *     The lastPush
     */
    public String getLastPush() {
        return this.lastPush;
    }

    /**
     * 
     * @param lastPush
     *     The lastPush
     */
    public void setLastPush(String lastPush) {
        this.lastPush = lastPush;
    }

    /**
     * 
     * @return
     *     The subscrId
     */
    public Integer getSubscrId() {
        return this.subscrId;
    }

    /**
     * 
     * @param subscrId
     *     The subscrId
     */
    public void setSubscrId(Integer subscrId) {
        this.subscrId = subscrId;
    }

}
