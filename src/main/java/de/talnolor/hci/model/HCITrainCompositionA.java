/*
 * Mutable holder pairing a list of HCITrainCompositionT entries with a string, a flag and a
 * priority, read and written only through getter and setter pairs.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCITrainCompositionA {

    /**
     * Begins as an empty list, so getT returns a non-null list until setT stores another
     * reference, null included.
     */
    @Expose
    private List<HCITrainCompositionT> T = new ArrayList<>();
    @Expose
    private String c;
    @Expose
    @DefaultValue("false")
    private Boolean n = false;
    @Expose
    @DefaultValue("N")
    private HCITrainCompositionPriority p = HCITrainCompositionPriority.N;

    public List<HCITrainCompositionT> getT() {
        return T;
    }

    public void setT(List<HCITrainCompositionT> T) {
        this.T = T;
    }

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public Boolean getN() {
        return n;
    }

    public void setN(Boolean n) {
        this.n = n;
    }

    public HCITrainCompositionPriority getP() {
        return p;
    }

    public void setP(HCITrainCompositionPriority p) {
        this.p = p;
    }

}
