/*
 * Holds four string lists, each marked @Expose and created as an empty ArrayList, so a new
 * instance returns empty lists rather than null; getters hand out the live lists and setters swap
 * in the caller's reference.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIFareEntity {

    @Expose
    private List<String> ID = new ArrayList<String>();
    @Expose
    private List<String> ON = new ArrayList<String>();
    @Expose
    private List<String> PN = new ArrayList<String>();
    @Expose
    private List<String> XV = new ArrayList<String>();

    public List<String> getID() {
        return ID;
    }

    /**
     * Stores the given reference as is; passing null makes getID return null afterwards.
     */
    public void setID(List<String> iD) {
        this.ID = iD;
    }

    public List<String> getON() {
        return ON;
    }

    public void setON(List<String> oN) {
        this.ON = oN;
    }

    public List<String> getPN() {
        return PN;
    }

    public void setPN(List<String> pN) {
        this.PN = pN;
    }

    public List<String> getXV() {
        return XV;
    }

    public void setXV(List<String> xV) {
        this.XV = xV;
    }

}
