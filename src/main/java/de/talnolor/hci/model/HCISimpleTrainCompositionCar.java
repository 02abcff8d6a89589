/*
 * Holds a list of HCITrainCompositionA entries plus number, sect and type values as exposed fields
 * with plain getters and setters.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCISimpleTrainCompositionCar {

    /**
     * Starts as an empty list so getAttrL is non-null on a new instance; setAttrL can still store
     * null.
     */
    @Expose
    private List<HCITrainCompositionA> attrL = new ArrayList<HCITrainCompositionA>();
    @Expose
    private String number;
    @Expose
    private String sect;
    /**
     * Boxed Integer, so it reads as null when never set rather than zero.
     */
    @Expose
    private Integer type;

    public List<HCITrainCompositionA> getAttrL() {
        return attrL;
    }

    public void setAttrL(List<HCITrainCompositionA> attrL) {
        this.attrL = attrL;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSect() {
        return sect;
    }

    public void setSect(String sect) {
        this.sect = sect;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
