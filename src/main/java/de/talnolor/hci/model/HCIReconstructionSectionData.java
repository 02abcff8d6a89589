/*
 * Data holder for one section of a reconstruction: departure and arrival locations, four time
 * strings, train category, name and number, and a section type. Every field starts null, and each
 * setter stores the given reference unchanged, so nothing is checked or derived here.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIReconstructionSectionData {

    @Expose
    private HCILocation arrLoc;

    @Expose
    private HCILocation depLoc;

    /**
     * Arrival and departure times are kept as raw strings, so their format is whatever the caller
     * supplies; this class does no parsing.
     */
    @Expose
    private String aTimeR;

    @Expose
    private String aTimeS;

    @Expose
    private String dTimeR;

    @Expose
    private String dTimeS;

    @Expose
    private String trainCategory;

    @Expose
    private String trainName;

    @Expose
    private String trainNumber;

    /**
     * HCIReconstructionSectionType.fromValue throws on unknown strings, so code that builds this
     * type from a string should handle that exception.
     */
    @Expose
    private HCIReconstructionSectionType type;

    public HCILocation getArrLoc() {
        return arrLoc;
    }

    public void setArrLoc(HCILocation arrLoc) {
        this.arrLoc = arrLoc;
    }

    public HCILocation getDepLoc() {
        return depLoc;
    }

    public void setDepLoc(HCILocation depLoc) {
        this.depLoc = depLoc;
    }

    public String getATimeR() {
        return aTimeR;
    }

    public void setATimeR(String aTimeR) {
        this.aTimeR = aTimeR;
    }

    public String getATimeS() {
        return aTimeS;
    }

    public void setATimeS(String aTimeS) {
        this.aTimeS = aTimeS;
    }

    public String getDTimeR() {
        return dTimeR;
    }

    public void setDTimeR(String dTimeR) {
        this.dTimeR = dTimeR;
    }

    public String getDTimeS() {
        return dTimeS;
    }

    public void setDTimeS(String dTimeS) {
        this.dTimeS = dTimeS;
    }

    public String getTrainCategory() {
        return trainCategory;
    }

    public void setTrainCategory(String trainCategory) {
        this.trainCategory = trainCategory;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public HCIReconstructionSectionType getType() {
        return type;
    }

    public void setType(HCIReconstructionSectionType type) {
        this.type = type;
    }

}
