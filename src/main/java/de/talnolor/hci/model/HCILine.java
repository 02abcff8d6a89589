/*
 * Plain data holder with five list fields and four scalar fields, each marked @Expose and reached
 * only through paired getters and setters that store and return the given references with no
 * checks or copying.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCILine {

    /**
     * The five list fields start as empty ArrayLists, so a newly built object returns empty lists
     * rather than null, though any setter can still replace a list with null.
     */
    @Expose
    private List<Integer> dirRefL = new ArrayList<>();
    @Expose
    private List<HCIJourney> jnyL = new ArrayList<>();
    @Expose
    private List<Integer> locStartEndRefL = new ArrayList<>();
    @Expose
    private List<Integer> locStopRefL = new ArrayList<>();
    @Expose
    private List<HCIProductGraph> prodGraphL = new ArrayList<>();
    /**
     * The four scalar fields have no initializer and stay null until set; locX and prodX are boxed
     * Integer, so unboxing them before a value is set throws NullPointerException.
     */
    @Expose
    private String lineId;
    @Expose
    private Integer locX;
    @Expose
    private Integer prodX;
    @Expose
    private String regS;

    /**
     * Getters hand out the stored list itself, so adding to the returned list changes this object,
     * and a list passed to a setter stays shared with the caller.
     */
    public List<Integer> getDirRefL() {
        return dirRefL;
    }

    public void setDirRefL(List<Integer> dirRefL) {
        this.dirRefL = dirRefL;
    }

    public List<HCIJourney> getJnyL() {
        return jnyL;
    }

    public void setJnyL(List<HCIJourney> jnyL) {
        this.jnyL = jnyL;
    }

    public List<Integer> getLocStartEndRefL() {
        return locStartEndRefL;
    }

    public void setLocStartEndRefL(List<Integer> locStartEndRefL) {
        this.locStartEndRefL = locStartEndRefL;
    }

    public List<Integer> getLocStopRefL() {
        return locStopRefL;
    }

    public void setLocStopRefL(List<Integer> locStopRefL) {
        this.locStopRefL = locStopRefL;
    }

    public List<HCIProductGraph> getProdGraphL() {
        return prodGraphL;
    }

    public void setProdGraphL(List<HCIProductGraph> prodGraphL) {
        this.prodGraphL = prodGraphL;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public Integer getLocX() {
        return locX;
    }

    public void setLocX(Integer locX) {
        this.locX = locX;
    }

    public Integer getProdX() {
        return prodX;
    }

    public void setProdX(Integer prodX) {
        this.prodX = prodX;
    }

    public String getRegS() {
        return regS;
    }

    public void setRegS(String regS) {
        this.regS = regS;
    }

}
