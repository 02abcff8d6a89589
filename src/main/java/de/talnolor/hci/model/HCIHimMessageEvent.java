/*
 * Holds one message event window: from and to ends, each with a date string, a time string and an
 * integer reference, plus section numbers and a current flag. Exposed fields are what the
 * serializer reads and writes, and the accessors just get and set without checks.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIHimMessageEvent {

    /**
     * Starts as an empty list, so an event that never had section numbers set returns an empty
     * list rather than null, unless setSectionNums is given null.
     */
    @Expose
    private List<String> sectionNums = new ArrayList<String>();
    @Expose
    private String fDate;
    @Expose
    private Integer fLocX;
    @Expose
    private String fTime;
    /**
     * Both the annotation and the initializer give false, so a freshly constructed event reports
     * not current.
     */
    @DefaultValue("false")
    @Expose
    private Boolean isCurrent = false;
    @Expose
    private String tDate;
    @Expose
    private Integer tLocX;
    @Expose
    private String tTime;

    public List<String> getSectionNums() {
        return sectionNums;
    }

    public void setSectionNums(List<String> sectionNums) {
        this.sectionNums = sectionNums;
    }

    public String getFDate() {
        return fDate;
    }

    public void setFDate(String fDate) {
        this.fDate = fDate;
    }

    public Integer getFLocX() {
        return fLocX;
    }

    public void setFLocX(Integer fLocX) {
        this.fLocX = fLocX;
    }

    public String getFTime() {
        return fTime;
    }

    public void setFTime(String fTime) {
        this.fTime = fTime;
    }

    public Boolean getIsCurrent() {
        return isCurrent;
    }

    public void setIsCurrent(Boolean isCurrent) {
        this.isCurrent = isCurrent;
    }

    public String getTDate() {
        return tDate;
    }

    public void setTDate(String tDate) {
        this.tDate = tDate;
    }

    public Integer getTLocX() {
        return tLocX;
    }

    public void setTLocX(Integer tLocX) {
        this.tLocX = tLocX;
    }

    public String getTTime() {
        return tTime;
    }

    public void setTTime(String tTime) {
        this.tTime = tTime;
    }

}
