/*
 * Holds a graph-by-position request made of one HCIGeoRing and a getAffPoly flag, which starts
 * false to match its default annotation.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_GraphGeoPos
    extends HCIServiceRequest
{

    @Expose
    private HCIGeoRing ring;
    @Expose
    @DefaultValue("false")
    private Boolean getAffPoly = false;

    public HCIGeoRing getRing() {
        return ring;
    }

    public void setRing(HCIGeoRing ring) {
        this.ring = ring;
    }

    public Boolean getGetAffPoly() {
        return getAffPoly;
    }

    public void setGetAffPoly(Boolean getAffPoly) {
        this.getAffPoly = getAffPoly;
    }

}
