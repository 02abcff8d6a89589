/*
 * Mutable holder grouping a list of HCITrainCompositionC entries and a list of
 * HCITrainCompositionT entries with two Integers, a string and a flag, all accessed through getter
 * and setter pairs.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCITrainCompositionG {

    /**
     * Both lists start empty rather than null, so a new instance can be traversed at once; the
     * setters replace the list reference itself.
     */
    @Expose
    private List<HCITrainCompositionC> C = new ArrayList<>();
    @Expose
    private List<HCITrainCompositionT> T = new ArrayList<>();
    @Expose
    @DefaultValue("0")
    private Integer fc = 0;
    @Expose
    private String i;
    @Expose
    @DefaultValue("0")
    private Integer lc = 0;
    @Expose
    @DefaultValue("false")
    private Boolean r = false;

    public List<HCITrainCompositionC> getC() {
        return C;
    }

    public void setC(List<HCITrainCompositionC> C) {
        this.C = C;
    }

    public List<HCITrainCompositionT> getT() {
        return T;
    }

    public void setT(List<HCITrainCompositionT> T) {
        this.T = T;
    }

    public Integer getFc() {
        return fc;
    }

    public void setFc(Integer fc) {
        this.fc = fc;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public Integer getLc() {
        return lc;
    }

    public void setLc(Integer lc) {
        this.lc = lc;
    }

    public Boolean getR() {
        return r;
    }

    public void setR(Boolean r) {
        this.r = r;
    }

}
