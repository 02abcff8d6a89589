/*
 * Holds a polyline as the string crdEncYX, the Integer lDrawStyleX and a list of
 * HCIPolyPointLocationRef entries, all Expose-marked with plain accessors.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIPolyline {

    /**
     * crdEncYX is kept exactly as given; no decoding happens in this class.
     */
    @Expose
    private String crdEncYX;
    @Expose
    private Integer lDrawStyleX;
    /**
     * Starts empty and is returned live by its getter.
     */
    @Expose
    private List<HCIPolyPointLocationRef> ppLocRefL = new ArrayList<>();

    public String getCrdEncYX() {
        return crdEncYX;
    }

    public void setCrdEncYX(String crdEncYX) {
        this.crdEncYX = crdEncYX;
    }

    public Integer getLDrawStyleX() {
        return lDrawStyleX;
    }

    public void setLDrawStyleX(Integer lDrawStyleX) {
        this.lDrawStyleX = lDrawStyleX;
    }

    public List<HCIPolyPointLocationRef> getPpLocRefL() {
        return ppLocRefL;
    }

    public void setPpLocRefL(List<HCIPolyPointLocationRef> ppLocRefL) {
        this.ppLocRefL = ppLocRefL;
    }

}
