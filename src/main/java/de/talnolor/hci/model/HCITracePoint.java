/*
 * Records one point of a trace: a coordinate, date and time strings in DB and DE variants, and
 * three integers dev, ori and sp. The constructor sets those three to -1, the value their
 * annotations declare, while the coordinate and the four strings start null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCITracePoint {

    @Expose
    private HCICoord crd;
    @Expose
    private String dateDB;
    @Expose
    private String dateDE;
    @DefaultValue("-1")
    @Expose
    private Integer dev;
    @DefaultValue("-1")
    @Expose
    private Integer ori;
    @DefaultValue("-1")
    @Expose
    private Integer sp;
    @Expose
    private String timeDB;
    @Expose
    private String timeDE;

    public HCITracePoint() {
        dev = -1;
        ori = -1;
        sp = -1;
    }

    /**
     * Returns the held coordinate object itself, so edits to it affect this point.
     */
    public HCICoord getCrd() {
        return crd;
    }

    public void setCrd(HCICoord value) {
        crd = value;
    }

    public String getDateDB() {
        return dateDB;
    }

    public void setDateDB(String value) {
        dateDB = value;
    }

    public String getDateDE() {
        return dateDE;
    }

    public void setDateDE(String value) {
        dateDE = value;
    }

    public Integer getDev() {
        return dev;
    }

    public void setDev(Integer value) {
        dev = value;
    }

    public Integer getOri() {
        return ori;
    }

    public void setOri(Integer value) {
        ori = value;
    }

    public Integer getSp() {
        return sp;
    }

    public void setSp(Integer value) {
        sp = value;
    }

    public String getTimeDB() {
        return timeDB;
    }

    public void setTimeDB(String value) {
        timeDB = value;
    }

    public String getTimeDE() {
        return timeDE;
    }

    public void setTimeDE(String value) {
        timeDE = value;
    }

}
