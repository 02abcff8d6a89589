/*
 * Holds one tariff ticket as a plain mutable bean: text fields such as name, desc, cur and the
 * validity dates and times, integer indices and ids, prc, and an optional external content object.
 * Every field is marked @Expose and several carry a DYNAMO.1 extension tag. The constructor seeds
 * each numeric field that declares a default, so a fresh object already holds those defaults.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCITariffTicket {

    @Expose
    private String addData;
    @Expose
    private String cur;
    @Expose
    private String desc;
    /**
     * Stored as a plain string; setFValDate applies no format check, so any text passes through
     * unchanged, and the same holds for fValTime, tValDate and tValTime.
     */
    @Expose
    @Extension("DYNAMO.1")
    private String fValDate;
    @Expose
    @Extension("DYNAMO.1")
    private String fValTime;
    @Expose
    private HCIExternalContent extCont;
    /**
     * The -1 declared here is repeated in the constructor, so a change to one must be made to the
     * other as well.
     */
    @DefaultValue("-1")
    @Expose
    @Extension("DYNAMO.1")
    private Integer destLocId;
    @Expose
    private String dtl;
    @Expose
    private Integer fSecRefX;
    @Expose
    private Integer fStopRefX;
    @Expose
    private Integer icoX;
    @Expose
    private String name;
    @Expose
    @Extension("DYNAMO.1")
    private String outputName;
    /**
     * prc defaults to 0 rather than -1, both here and in the constructor.
     */
    @DefaultValue("0")
    @Expose
    private Integer prc;
    @DefaultValue("-1")
    @Expose
    @Extension("DYNAMO.1")
    private Integer startLocId;
    @Expose
    private Integer tSecRefX;
    @Expose
    private Integer tStopRefX;
    @Expose
    @Extension("DYNAMO.1")
    private String tValDate;
    @Expose
    @Extension("DYNAMO.1")
    private String tValTime;
    @DefaultValue("-1")
    @Expose
    @Extension("DYNAMO.1")
    private Integer typeKey;
    @DefaultValue("-1")
    @Expose
    @Extension("DYNAMO.1")
    private Integer viaLocId;

    public HCITariffTicket() {
        destLocId = -1;
        prc = 0;
        startLocId = -1;
        typeKey = -1;
        viaLocId = -1;
    }

    public String getAddData() {
        return addData;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this ticket.
     */
    public HCIExternalContent getExtCont() {
        return extCont;
    }

    public void setExtCont(HCIExternalContent extCont) {
        this.extCont = extCont;
    }

    public void setAddData(String value) {
        addData = value;
    }

    public String getCur() {
        return cur;
    }

    public void setCur(String value) {
        cur = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String value) {
        desc = value;
    }

    /**
     * Returns -1 until set; after setDestLocId(null) it returns null instead, because the field is
     * an Integer.
     */
    public Integer getDestLocId() {
        return destLocId;
    }

    public void setDestLocId(Integer value) {
        destLocId = value;
    }

    public String getDtl() {
        return dtl;
    }

    public void setDtl(String value) {
        dtl = value;
    }

    /**
     * Returns null when no value was set, since this field has no declared default; unboxing that
     * null to int would throw NullPointerException.
     */
    public Integer getFSecRefX() {
        return fSecRefX;
    }

    public void setFSecRefX(Integer value) {
        fSecRefX = value;
    }

    public Integer getFStopRefX() {
        return fStopRefX;
    }

    public void setFStopRefX(Integer value) {
        fStopRefX = value;
    }

    public String getFValDate() {
        return fValDate;
    }

    public void setFValDate(String value) {
        fValDate = value;
    }

    public String getFValTime() {
        return fValTime;
    }

    public void setFValTime(String value) {
        fValTime = value;
    }

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer value) {
        icoX = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getOutputName() {
        return outputName;
    }

    public void setOutputName(String value) {
        outputName = value;
    }

    /**
     * Returns 0 on a fresh ticket; a null passed to setPrc replaces that 0 with null.
     */
    public Integer getPrc() {
        return prc;
    }

    public void setPrc(Integer value) {
        prc = value;
    }

    public Integer getStartLocId() {
        return startLocId;
    }

    public void setStartLocId(Integer value) {
        startLocId = value;
    }

    public Integer getTSecRefX() {
        return tSecRefX;
    }

    public void setTSecRefX(Integer value) {
        tSecRefX = value;
    }

    public Integer getTStopRefX() {
        return tStopRefX;
    }

    public void setTStopRefX(Integer value) {
        tStopRefX = value;
    }

    public String getTValDate() {
        return tValDate;
    }

    public void setTValDate(String value) {
        tValDate = value;
    }

    public String getTValTime() {
        return tValTime;
    }

    public void setTValTime(String value) {
        tValTime = value;
    }

    public Integer getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(Integer value) {
        typeKey = value;
    }

    public Integer getViaLocId() {
        return viaLocId;
    }

    public void setViaLocId(Integer value) {
        viaLocId = value;
    }

}
