/*
 * Holds two lists of Integer values, carL and liXL, and a dest string; both lists start empty and
 * dest starts null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCISimpleTrainCompositionGroup {

    @Expose
    private List<Integer> carL = new ArrayList<Integer>();
    @Expose
    private String dest;
    @Expose
    private List<Integer> liXL = new ArrayList<Integer>();

    public List<Integer> getCarL() {
        return carL;
    }

    /**
     * Replaces the list reference outright, so a null argument makes getCarL return null.
     */
    public void setCarL(List<Integer> carL) {
        this.carL = carL;
    }

    public List<Integer> getLiXL() {
        return liXL;
    }

    public void setLiXL(List<Integer> liXL) {
        this.liXL = liXL;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

}
