/*
 * Combines up to three HCISubscrRTStopInfo objects for departure, arrival and last stop, a
 * position as HCICoord, a list of HIM events and the hasRT flag; HCISubscrEventRT holds one in
 * trainInfo. hasRT starts false through both its initializer and its annotation, and the HIM list
 * starts empty, while the stop fields and pos stay null until set.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCISubscrRTTrainInfo {

    @Expose
    private HCISubscrRTStopInfo arrStop;
    /**
     * arrStop, depStop and lastStop may all reference the same object; nothing keeps them
     * distinct.
     */
    @Expose
    private HCISubscrRTStopInfo depStop;
    @Expose
    private List<HCISubscrEventHIM> himEvents = new ArrayList<HCISubscrEventHIM>();
    @Expose
    private HCISubscrRTStopInfo lastStop;
    @Expose
    private HCICoord pos;
    @Expose
    @DefaultValue("false")
    private Boolean hasRT = false;

    public HCISubscrRTStopInfo getArrStop() {
        return arrStop;
    }

    public void setArrStop(HCISubscrRTStopInfo value) {
        this.arrStop = value;
    }

    public HCISubscrRTStopInfo getDepStop() {
        return depStop;
    }

    public void setDepStop(HCISubscrRTStopInfo value) {
        this.depStop = value;
    }

    public List<HCISubscrEventHIM> getHimEvents() {
        return himEvents;
    }

    public void setHimEvents(List<HCISubscrEventHIM> value) {
        this.himEvents = value;
    }

    public HCISubscrRTStopInfo getLastStop() {
        return lastStop;
    }

    public void setLastStop(HCISubscrRTStopInfo value) {
        this.lastStop = value;
    }

    public HCICoord getPos() {
        return pos;
    }

    public void setPos(HCICoord value) {
        this.pos = value;
    }

    public Boolean getHasRT() {
        return hasRT;
    }

    /**
     * Accepting null here overrides the false default, so getHasRT can return null.
     */
    public void setHasRT(Boolean value) {
        this.hasRT = value;
    }

}
