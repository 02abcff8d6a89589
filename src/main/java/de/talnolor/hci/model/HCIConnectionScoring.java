/*
 * One named scoring of a given HCIConnectionScoringType, holding a list of HCIConnectionScore
 * entries. Name, type and icoX start null, and the score list starts empty.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIConnectionScoring {

    @Expose
    private String name;
    @Expose
    private HCIConnectionScoringType type;
    @Expose
    private Integer icoX;
    /**
     * Returned and replaced by reference through getConScoreL and setConScoreL, with no copy, so
     * setting null leaves getConScoreL returning null.
     */
    @Expose
    private List<HCIConnectionScore> conScoreL = new ArrayList<HCIConnectionScore>();

    public List<HCIConnectionScore> getConScoreL() {
        return conScoreL;
    }

    public void setConScoreL(List<HCIConnectionScore> conScoreL) {
        this.conScoreL = conScoreL;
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

    public HCIConnectionScoringType getType() {
        return type;
    }

    public void setType(HCIConnectionScoringType type) {
        this.type = type;
    }

}
