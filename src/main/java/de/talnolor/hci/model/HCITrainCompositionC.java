/*
 * Mutable holder that nests a list of HCITrainCompositionA entries alongside string fields, two
 * Integers and a flag; each of the eight fields has a getter and setter that store and return the
 * reference unchanged.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCITrainCompositionC {

    /**
     * Initialized empty so callers can iterate getA without a null check, unless setA has stored
     * null.
     */
    @Expose
    private List<HCITrainCompositionA> A = new ArrayList<>();
    @Expose
    private String i;
    @Expose
    @DefaultValue("0")
    private Integer l = 0;
    @Expose
    private String n;
    @Expose
    @DefaultValue("false")
    private Boolean r = false;
    @Expose
    private String s;
    @Expose
    private String t;
    /**
     * Unlike l, this Integer has no initializer and stays null until setTcctX runs.
     */
    @Expose
    private Integer tcctX;

    public List<HCITrainCompositionA> getA() {
        return A;
    }

    public void setA(List<HCITrainCompositionA> A) {
        this.A = A;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public Integer getL() {
        return l;
    }

    public void setL(Integer l) {
        this.l = l;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public Boolean getR() {
        return r;
    }

    public void setR(Boolean r) {
        this.r = r;
    }

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public Integer getTcctX() {
        return tcctX;
    }

    public void setTcctX(Integer tcctX) {
        this.tcctX = tcctX;
    }

}
