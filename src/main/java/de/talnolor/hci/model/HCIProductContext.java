/*
 * Holds four strings, catOut, line, lineId and num, each Expose-marked with a plain getter and
 * setter and stored unchecked.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIProductContext {

    @Expose
    private String catOut;
    @Expose
    private String line;
    @Expose
    private String lineId;
    /**
     * num is a string, so leading zeros or letters in it are kept as given.
     */
    @Expose
    private String num;

    public String getCatOut() {
        return catOut;
    }

    public void setCatOut(String catOut) {
        this.catOut = catOut;
    }

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

}
