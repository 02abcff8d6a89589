/*
 * Pairs an HCIPolylineGroup with an Integer prodX; both are exposed for serialization and default
 * to null, so polyG must be set before its lists are read.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIProductGraph {

    @Expose
    private HCIPolylineGroup polyG;
    @Expose
    private Integer prodX;

    public HCIPolylineGroup getPolyG() {
        return polyG;
    }

    public void setPolyG(HCIPolylineGroup polyG) {
        this.polyG = polyG;
    }

    public Integer getProdX() {
        return prodX;
    }

    public void setProdX(Integer prodX) {
        this.prodX = prodX;
    }

}
