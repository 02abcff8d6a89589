/*
 * Mutable holder combining lists of HCITrainCompositionGR and HCITrainCompositionT entries with a
 * direction, a flag and a validity code, all set and read through getter and setter pairs.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCITrainCompositionTC {

    /**
     * Lists begin empty, not null; setGR and setT swap in the caller's list reference.
     */
    @Expose
    private List<HCITrainCompositionGR> GR = new ArrayList<>();
    @Expose
    private List<HCITrainCompositionT> T = new ArrayList<>();
    @Expose
    @DefaultValue("A")
    private HCITrainCompositionDirection d = HCITrainCompositionDirection.A;
    @Expose
    @DefaultValue("false")
    private Boolean r = false;
    @Expose
    @DefaultValue("B")
    private HCITrainCompositionValidity v = HCITrainCompositionValidity.B;

    public List<HCITrainCompositionGR> getGR() {
        return GR;
    }

    public void setGR(List<HCITrainCompositionGR> GR) {
        this.GR = GR;
    }

    public List<HCITrainCompositionT> getT() {
        return T;
    }

    public void setT(List<HCITrainCompositionT> T) {
        this.T = T;
    }

    public HCITrainCompositionDirection getD() {
        return d;
    }

    public void setD(HCITrainCompositionDirection d) {
        this.d = d;
    }

    public Boolean getR() {
        return r;
    }

    public void setR(Boolean r) {
        this.r = r;
    }

    public HCITrainCompositionValidity getV() {
        return v;
    }

    public void setV(HCITrainCompositionValidity v) {
        this.v = v;
    }

}
