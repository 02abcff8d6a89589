/*
 * Holds two HCICoord values, llCrd and urCrd, as @Expose fields that start null; the setters store
 * them as given without comparing one with the other.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIGeoRect {

    @Expose
    private HCICoord llCrd;
    @Expose
    private HCICoord urCrd;

    public HCICoord getLlCrd() {
        return llCrd;
    }

    public void setLlCrd(HCICoord llCrd) {
        this.llCrd = llCrd;
    }

    public HCICoord getUrCrd() {
        return urCrd;
    }

    public void setUrCrd(HCICoord urCrd) {
        this.urCrd = urCrd;
    }

}
