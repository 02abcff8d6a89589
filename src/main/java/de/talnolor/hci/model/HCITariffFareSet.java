/*
 * Groups HCITariffFare entries in fareL under a name and desc, with three Integer fields icoX,
 * fSecRefX and tSecRefX. HCITariffResult keeps a list of these sets.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCITariffFareSet {

    @Expose
    private String desc;
    /**
     * fSecRefX and tSecRefX are boxed Integers, so null means unset. Their accessors are spelled
     * getFSecRefX and getTSecRefX, with the leading letter capitalised.
     */
    @Expose
    private Integer fSecRefX;
    /**
     * Empty by default, and the getter returns the live list.
     */
    @Expose
    private List<HCITariffFare> fareL = new ArrayList<>();
    @Expose
    private Integer icoX;
    @Expose
    private String name;
    @Expose
    private Integer tSecRefX;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getFSecRefX() {
        return fSecRefX;
    }

    public void setFSecRefX(Integer fSecRefX) {
        this.fSecRefX = fSecRefX;
    }

    public List<HCITariffFare> getFareL() {
        return fareL;
    }

    public void setFareL(List<HCITariffFare> fareL) {
        this.fareL = fareL;
    }

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getTSecRefX() {
        return tSecRefX;
    }

    public void setTSecRefX(Integer tSecRefX) {
        this.tSecRefX = tSecRefX;
    }

}
