/*
 * Carries real-time details as a bean of nullable Boolean flags, integers, reason and value
 * strings, a nested HCISubscrConSecInfo, and lists of changed attributes and HIM events. The field
 * original holds another HCISubscrRTInfo, so one instance can nest a second of its own type.
 * HCISubscrEventRT keeps a list of these in rtConSecInfos. All accessors read or replace a single
 * field, without copying or validation.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCISubscrRTInfo {

    /**
     * Every Boolean here is boxed and has no initializer, so each reads null until set; using a
     * getter's result directly in an if unboxes it and throws NullPointerException when it is
     * null.
     */
    @Expose
    private Boolean ac;
    @Expose
    private Boolean algt;
    /**
     * arrDly and depDly are also null when absent, which differs from an explicit 0.
     */
    @Expose
    private Integer arrDly;
    @Expose
    private Boolean brd;
    @Expose
    private Boolean cncl;
    @Expose
    private HCISubscrConSecInfo conSecInfo;
    @Expose
    private Boolean conn;
    @Expose
    private Boolean cr;
    @Expose
    private String ddReason;
    @Expose
    private String dep;
    @Expose
    private Integer depDly;
    @Expose
    private Boolean dpc;
    @Expose
    private String dpcv;
    /**
     * Points to another instance of this same class; a chain of originals ends only where original
     * is null.
     */
    @Expose
    private HCISubscrRTInfo original;
    @Expose
    private String sdReason;
    @Expose
    private Boolean spc;
    @Expose
    private String spcv;
    /**
     * Both list fields start empty and are returned by reference, so callers can append to them in
     * place.
     */
    @Expose
    private List<HCISubscrRTAttribute> changedAttributes = new ArrayList<HCISubscrRTAttribute>();
    @Expose
    private List<HCISubscrEventHIM> himEvents = new ArrayList<HCISubscrEventHIM>();

    public List<HCISubscrRTAttribute> getChangedAttributes() {
        return changedAttributes;
    }

    public void setChangedAttributes(List<HCISubscrRTAttribute> value) {
        this.changedAttributes = value;
    }

    public HCISubscrConSecInfo getConSecInfo() {
        return conSecInfo;
    }

    public void setConSecInfo(HCISubscrConSecInfo value) {
        this.conSecInfo = value;
    }

    public List<HCISubscrEventHIM> getHimEvents() {
        return himEvents;
    }

    public void setHimEvents(List<HCISubscrEventHIM> value) {
        this.himEvents = value;
    }

    public HCISubscrRTInfo getOriginal() {
        return original;
    }

    /**
     * Stores the given object as is; no copy is taken, so later changes to it show through
     * getOriginal.
     */
    public void setOriginal(HCISubscrRTInfo value) {
        this.original = value;
    }

    public Boolean getAc() {
        return ac;
    }

    public void setAc(Boolean value) {
        this.ac = value;
    }

    public Boolean getAlgt() {
        return algt;
    }

    public void setAlgt(Boolean value) {
        this.algt = value;
    }

    public Integer getArrDly() {
        return arrDly;
    }

    public void setArrDly(Integer value) {
        this.arrDly = value;
    }

    public Boolean getBrd() {
        return brd;
    }

    public void setBrd(Boolean value) {
        this.brd = value;
    }

    public Boolean getCncl() {
        return cncl;
    }

    public void setCncl(Boolean value) {
        this.cncl = value;
    }

    public Boolean getConn() {
        return conn;
    }

    public void setConn(Boolean value) {
        this.conn = value;
    }

    public Boolean getCr() {
        return cr;
    }

    public void setCr(Boolean value) {
        this.cr = value;
    }

    public String getDdReason() {
        return ddReason;
    }

    public void setDdReason(String value) {
        this.ddReason = value;
    }

    public String getDep() {
        return dep;
    }

    public void setDep(String value) {
        this.dep = value;
    }

    public Integer getDepDly() {
        return depDly;
    }

    public void setDepDly(Integer value) {
        this.depDly = value;
    }

    public Boolean getDpc() {
        return dpc;
    }

    public void setDpc(Boolean value) {
        this.dpc = value;
    }

    public String getDpcv() {
        return dpcv;
    }

    public void setDpcv(String value) {
        this.dpcv = value;
    }

    public String getSdReason() {
        return sdReason;
    }

    public void setSdReason(String value) {
        this.sdReason = value;
    }

    public Boolean getSpc() {
        return spc;
    }

    public void setSpc(Boolean value) {
        this.spc = value;
    }

    public String getSpcv() {
        return spcv;
    }

    public void setSpcv(String value) {
        this.spcv = value;
    }

}
