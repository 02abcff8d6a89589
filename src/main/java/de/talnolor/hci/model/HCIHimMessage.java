/*
 * Holds one message record: the flag act, the strings head, hid, lead and text, and the Integers
 * fLocX, icoX, prio and tLocX, each Expose-marked with a plain getter and setter.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIHimMessage {

    /**
     * act is a boxed Boolean, so it can be null as well as true or false; unboxing an unset value
     * into a boolean throws NullPointerException.
     */
    @Expose
    private Boolean act;
    @Expose
    private Integer fLocX;
    @Expose
    private String head;
    @Expose
    private String hid;
    @Expose
    private Integer icoX;
    @Expose
    private String lead;
    /**
     * prio is stored as given; the class imposes no order or range on it.
     */
    @Expose
    private Integer prio;
    @Expose
    private Integer tLocX;
    @Expose
    private String text;

    public Boolean getAct() {
        return act;
    }

    public void setAct(Boolean act) {
        this.act = act;
    }

    public Integer getFLocX() {
        return fLocX;
    }

    public void setFLocX(Integer fLocX) {
        this.fLocX = fLocX;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getHid() {
        return hid;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public String getLead() {
        return lead;
    }

    public void setLead(String lead) {
        this.lead = lead;
    }

    public Integer getPrio() {
        return prio;
    }

    public void setPrio(Integer prio) {
        this.prio = prio;
    }

    public Integer getTLocX() {
        return tLocX;
    }

    public void setTLocX(Integer tLocX) {
        this.tLocX = tLocX;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
