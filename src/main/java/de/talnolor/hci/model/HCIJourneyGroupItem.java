/*
 * Data holder pairing two Integer fields with a list of messages for JSON mapping.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIJourneyGroupItem {

    @Expose
    private Integer icoX;
    @Expose
    private Integer jnyRef;
    /**
     * Starts empty, not null; setMsgL stores the given list itself.
     */
    @Expose
    private List<HCIMessage> msgL = new ArrayList<HCIMessage>();

    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIMessage> msgL) {
        this.msgL = msgL;
    }

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public Integer getJnyRef() {
        return jnyRef;
    }

    public void setJnyRef(Integer jnyRef) {
        this.jnyRef = jnyRef;
    }

}
