/*
 * Holds a one-field search request: integer location reference lists for arrival, departure and
 * via, plus a request type, with every field marked @Expose.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIOneFieldSearchRequest {

    @Expose
    private List<Integer> arrLocRefL = new ArrayList<>();
    @Expose
    private List<Integer> depLocRefL = new ArrayList<>();
    @Expose
    private List<Integer> viaLocRefL = new ArrayList<>();
    @Expose
    private HCIOneFieldSearchRequestType type;

    public List<Integer> getArrLocRefL() {
        // Getters return the stored list itself, so adding to it changes this request.
        return arrLocRefL;
    }

    public void setArrLocRefL(List<Integer> arrLocRefL) {
        this.arrLocRefL = arrLocRefL;
    }

    public List<Integer> getDepLocRefL() {
        return depLocRefL;
    }

    public void setDepLocRefL(List<Integer> depLocRefL) {
        this.depLocRefL = depLocRefL;
    }

    public List<Integer> getViaLocRefL() {
        return viaLocRefL;
    }

    public void setViaLocRefL(List<Integer> viaLocRefL) {
        this.viaLocRefL = viaLocRefL;
    }

    public HCIOneFieldSearchRequestType getType() {
        return type;
    }

    public void setType(HCIOneFieldSearchRequestType type) {
        this.type = type;
    }

}
