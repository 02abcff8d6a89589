/*
 * Holds five boxed Integer fields, DL, DS, OL, OS and RI, each null until set, and an Integer list
 * VL that starts empty.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCISpatialFareValidity {

    @Expose
    private Integer DL;
    @Expose
    private Integer DS;
    @Expose
    private Integer OL;
    @Expose
    private Integer OS;
    @Expose
    private Integer RI;
    @Expose
    private List<Integer> VL = new ArrayList<Integer>();

    public List<Integer> getVL() {
        return VL;
    }

    /**
     * The parameter is lowercase vl, so it does not shadow the field and the assignment needs no
     * this.
     */
    public void setVL(List<Integer> vl) {
        VL = vl;
    }

    public Integer getDL() {
        return DL;
    }

    /**
     * Here the parameter shares the field's name, so this.DL is required or the argument would be
     * assigned to itself.
     */
    public void setDL(Integer DL) {
        this.DL = DL;
    }

    public Integer getDS() {
        return DS;
    }

    public void setDS(Integer DS) {
        this.DS = DS;
    }

    public Integer getOL() {
        return OL;
    }

    public void setOL(Integer OL) {
        this.OL = OL;
    }

    public Integer getOS() {
        return OS;
    }

    public void setOS(Integer OS) {
        this.OS = OS;
    }

    public Integer getRI() {
        return RI;
    }

    public void setRI(Integer RI) {
        this.RI = RI;
    }

}
