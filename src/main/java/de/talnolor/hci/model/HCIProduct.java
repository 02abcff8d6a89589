/*
 * Holds a product record: the strings name, nameS, number and pid, the Integers cls, icoX and
 * oprX, the lists himIdL and msgL, and nested HCIProductContext and HCIProductStatus objects.
 * Every field is Expose-marked with a plain getter and setter, and nothing checks the values or
 * links them.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIProduct {

    /**
     * cls is a boxed Integer and may be null; nothing restricts its values.
     */
    @Expose
    private Integer cls;
    /**
     * himIdL and msgL start as empty ArrayLists, so a new product returns empty lists rather than
     * null, and both getters return the live lists.
     */
    @Expose
    private List<String> himIdL = new ArrayList<>();
    @Expose
    private Integer icoX;
    @Expose
    private List<HCIMessage> msgL = new ArrayList<>();
    @Expose
    private String name;
    @Expose
    private String nameS;
    @Expose
    private String number;
    @Expose
    private Integer oprX;
    @Expose
    private String pid;
    /**
     * prodCtx and stat are held by reference and stay null until set, so a caller reading their
     * nested fields must check them first.
     */
    @Expose
    private HCIProductContext prodCtx;
    @Expose
    private HCIProductStatus stat;

    public Integer getCls() {
        return cls;
    }

    public void setCls(Integer cls) {
        this.cls = cls;
    }

    public List<String> getHimIdL() {
        return himIdL;
    }

    public void setHimIdL(List<String> himIdL) {
        this.himIdL = himIdL;
    }

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIMessage> msgL) {
        this.msgL = msgL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameS() {
        return nameS;
    }

    public void setNameS(String nameS) {
        this.nameS = nameS;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Integer getOprX() {
        return oprX;
    }

    public void setOprX(Integer oprX) {
        this.oprX = oprX;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public HCIProductContext getProdCtx() {
        return prodCtx;
    }

    public void setProdCtx(HCIProductContext prodCtx) {
        this.prodCtx = prodCtx;
    }

    public HCIProductStatus getStat() {
        return stat;
    }

    public void setStat(HCIProductStatus stat) {
        this.stat = stat;
    }

}
