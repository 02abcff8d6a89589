/*
 * Mutable holder for one line entry: four plain strings, two lists and two defaulted wrapper
 * values, each reached through a getter and setter that store and return references unchanged.
 * Nested HCIHimMatchNoLine entries sit in noLineL, each with its own name and list of integers.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIHimMatchLine {

    @Expose
    private String cat;
    @Expose
    private String name;
    @Expose
    private String op;
    @Expose
    private String pid;
    /**
     * Both lists start empty, so getters on a new object never return null; each getter returns
     * this object's own list, not a copy.
     */
    @Expose
    private List<Integer> dirRefL = new ArrayList<Integer>();
    @Expose
    private List<HCIHimMatchNoLine> noLineL = new ArrayList<HCIHimMatchNoLine>();
    @Expose
    @DefaultValue("0")
    private Integer cls = 0;
    @Expose
    @DefaultValue("true")
    private Boolean isLine = true;

    public List<Integer> getDirRefL() {
        return dirRefL;
    }

    public void setDirRefL(List<Integer> dirRefL) {
        this.dirRefL = dirRefL;
    }

    /**
     * Returns the live list, so entries added through it belong to this line at once.
     */
    public List<HCIHimMatchNoLine> getNoLineL() {
        return noLineL;
    }

    public void setNoLineL(List<HCIHimMatchNoLine> noLineL) {
        this.noLineL = noLineL;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String value) {
        this.cat = value;
    }

    public Integer getCls() {
        return cls;
    }

    public void setCls(Integer value) {
        this.cls = value;
    }

    public Boolean getIsLine() {
        return isLine;
    }

    public void setIsLine(Boolean value) {
        this.isLine = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String value) {
        this.op = value;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String value) {
        this.pid = value;
    }

}
