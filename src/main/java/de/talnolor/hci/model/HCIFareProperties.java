/*
 * Holds thirteen @Expose fields read and written through plain accessors, with defaults assigned
 * in the constructor rather than in field initializers. The string fields CC, CF, DF and RC get no
 * default and stay null until set.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIFareProperties {

    @Expose
    private String CC;
    @Expose
    private String CF;
    @Expose
    private String DF;
    @DefaultValue("0")
    @Expose
    private Integer FC;
    @DefaultValue("false")
    @Expose
    private Boolean IR;
    @DefaultValue("0")
    @Expose
    private Integer LA;
    @DefaultValue("0")
    @Expose
    private Integer LN;
    @Expose
    private List<HCIFareNamedValue> NV;
    @DefaultValue("0")
    @Expose
    private Integer PS;
    @Expose
    private String RC;
    @DefaultValue("false")
    @Expose
    private Boolean TF;
    @DefaultValue("0")
    @Expose
    private Integer UA;
    @DefaultValue("0")
    @Expose
    private Integer UN;

    /**
     * Sets the eight numeric and boolean defaults and an empty NV list; without these assignments
     * the boxed fields would start null, since none of them has a field initializer.
     */
    public HCIFareProperties() {
        FC = 0;
        IR = false;
        LA = 0;
        LN = 0;
        NV = new ArrayList<HCIFareNamedValue>();
        PS = 0;
        TF = false;
        UA = 0;
        UN = 0;
    }

    public List<HCIFareNamedValue> getNV() {
        return NV;
    }

    public void setNV(List<HCIFareNamedValue> NV) {
        this.NV = NV;
    }

    public String getCC() {
        return CC;
    }

    public void setCC(String cC) {
        this.CC = cC;
    }

    public String getCF() {
        return CF;
    }

    public void setCF(String cF) {
        this.CF = cF;
    }

    public String getDF() {
        return DF;
    }

    public void setDF(String dF) {
        this.DF = dF;
    }

    public Integer getFC() {
        return FC;
    }

    public void setFC(Integer fC) {
        this.FC = fC;
    }

    public Boolean getIR() {
        return IR;
    }

    public void setIR(Boolean iR) {
        this.IR = iR;
    }

    public Integer getLA() {
        return LA;
    }

    public void setLA(Integer lA) {
        this.LA = lA;
    }

    public Integer getLN() {
        return LN;
    }

    public void setLN(Integer lN) {
        this.LN = lN;
    }

    public Integer getPS() {
        return PS;
    }

    public void setPS(Integer pS) {
        this.PS = pS;
    }

    public String getRC() {
        return RC;
    }

    public void setRC(String rC) {
        this.RC = rC;
    }

    public Boolean getTF() {
        return TF;
    }

    public void setTF(Boolean tF) {
        this.TF = tF;
    }

    public Integer getUA() {
        return UA;
    }

    public void setUA(Integer uA) {
        this.UA = uA;
    }

    public Integer getUN() {
        return UN;
    }

    public void setUN(Integer uN) {
        this.UN = uN;
    }

}
