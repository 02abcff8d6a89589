/*
 * Groups two event lists for a subscription, each starting empty and exposed through plain getters
 * and setters.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCISubscrEventHistory {

    /**
     * Both lists start empty, so getters are non-null until a setter receives null; the getters
     * return the live lists, so adding to them changes this object.
     */
    @Expose
    private List<HCISubscrEventHIM> himEvents = new ArrayList<HCISubscrEventHIM>();
    @Expose
    private List<HCISubscrEventRT> rtEvents = new ArrayList<HCISubscrEventRT>();

    /**
     * 
     * @return
     *     The himEvents
     */
    public List<HCISubscrEventHIM> getHimEvents() {
        return himEvents;
    }

    /**
     * 
     * @param himEvents
     *     The himEvents
     */
    public void setHimEvents(List<HCISubscrEventHIM> himEvents) {
        this.himEvents = himEvents;
    }

    /**
     * 
     * @return
     *     The rtEvents
     */
    public List<HCISubscrEventRT> getRtEvents() {
        return rtEvents;
    }

    /**
     * 
     * @param rtEvents
     *     The rtEvents
     */
    public void setRtEvents(List<HCISubscrEventRT> rtEvents) {
        this.rtEvents = rtEvents;
    }

}
