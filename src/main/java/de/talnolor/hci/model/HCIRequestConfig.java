package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * Additional request configuration.
 * 
 */
public class HCIRequestConfig {

    @Expose
    @Extension(value = {
        "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"
    })
    private List<HCIRequestConfigGroup> cfgGrpL = new ArrayList<HCIRequestConfigGroup>();

    @Expose
    @Extension(value = {
        "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"
    })
    private String cfgHash;

    /**
     * Context (Extension)
     * Evaluate request with the settings specified in ContextMask
     * 
     * 
     */
    @Expose
    @Extension(value = {
        "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"
    })
    private String cfgString;

    /**
     * Context of announcements.
     * INT: Internal
     * * EXT: Interface (unused identifier).
     * 
     * 
     */
    @DefaultValue("0")
    @Expose
    private Integer annoCtx = 0;

    /**
     * Should BAIM information be returned?
     * 
     * 
     */
    @DefaultValue("false")
    @Expose
    private Boolean baimInfo = false;

    @Expose
    private String crdSys;

    @Expose
    @Extension(value = {
        "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"
    })
    private String fareAuthorityID;

    @Expose
    private String layer;

    /**
     * Obfuscation mode for e.g. weblink encoding.
     * 
     * 
     */
    @DefaultValue("SERVER_DEFAULT")
    @Expose
    private HCIObfuscationMode obfusMode = HCIObfuscationMode.SERVER_DEFAULT;

    /**
     * Indicates which format to use for encoding polylines.
     * 
     * 
     */
    @DefaultValue("GPA")
    @Expose
    private HCIPolylineEncoding polyEnc = HCIPolylineEncoding.GPA;

    /**
     * Indicates real time mode for travel search
     * 
     * 
     */
    @DefaultValue("SERVER_DEFAULT")
    @Expose
    private HCIRTMode rtMode = HCIRTMode.SERVER_DEFAULT;

    @Expose
    private String statistMode;

    /**
     * Navigation system.
     * 
     * 
     */
    @DefaultValue("H")
    @Expose
    private HCISystemType system = HCISystemType.H;

    @Expose
    @Extension(value = {
        "DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"
    })
    private String validDate;

    /**
     * Returns the live list; callers adding groups alter this config directly.
     */
    public List<HCIRequestConfigGroup> getCfgGrpL() {
        return cfgGrpL;
    }

    public void setCfgGrpL(List<HCIRequestConfigGroup> cfgGrpL) {
        this.cfgGrpL = cfgGrpL;
    }

    /**
     * Context of announcements.
     * INT: Internal
     * * EXT: Interface (unused identifier).
     * * 
     */
    public Integer getAnnoCtx() {
        // Boxed; unboxing throws if setAnnoCtx was given null.
        return annoCtx;
    }

    /**
     * Context of announcements.
     * INT: Internal
     * * EXT: Interface (unused identifier).
     * * 
     */
    public void setAnnoCtx(Integer annoCtx) {
        this.annoCtx = annoCtx;
    }

    /**
     * Should BAIM information be returned?
     * * 
     */
    public Boolean getBaimInfo() {
        return baimInfo;
    }

    /**
     * Should BAIM information be returned?
     * * 
     */
    public void setBaimInfo(Boolean baimInfo) {
        this.baimInfo = baimInfo;
    }

    public String getCfgHash() {
        return cfgHash;
    }

    public void setCfgHash(String cfgHash) {
        this.cfgHash = cfgHash;
    }

    /**
     * Context (Extension)
     * Evaluate request with the settings specified in ContextMask
     * * 
     */
    public String getCfgString() {
        return cfgString;
    }

    /**
     * Context (Extension)
     * Evaluate request with the settings specified in ContextMask
     * * 
     */
    public void setCfgString(String cfgString) {
        this.cfgString = cfgString;
    }

    public String getCrdSys() {
        return crdSys;
    }

    public void setCrdSys(String crdSys) {
        this.crdSys = crdSys;
    }

    public String getFareAuthorityID() {
        return fareAuthorityID;
    }

    public void setFareAuthorityID(String fareAuthorityID) {
        this.fareAuthorityID = fareAuthorityID;
    }

    public String getLayer() {
        return layer;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    /**
     * Obfuscation mode for e.g. weblink encoding.
     * * 
     */
    public HCIObfuscationMode getObfusMode() {
        return obfusMode;
    }

    /**
     * Obfuscation mode for e.g. weblink encoding.
     * * 
     */
    public void setObfusMode(HCIObfuscationMode obfusMode) {
        this.obfusMode = obfusMode;
    }

    /**
     * Indicates which format to use for encoding polylines.
     * * 
     */
    public HCIPolylineEncoding getPolyEnc() {
        return polyEnc;
    }

    /**
     * Indicates which format to use for encoding polylines.
     * * 
     */
    public void setPolyEnc(HCIPolylineEncoding polyEnc) {
        this.polyEnc = polyEnc;
    }

    /**
     * Indicates real time mode for travel search
     * * 
     */
    public HCIRTMode getRtMode() {
        // Never null unless a caller stores null through setRtMode.
        return rtMode;
    }

    /**
     * Indicates real time mode for travel search
     * * 
     */
    public void setRtMode(HCIRTMode rtMode) {
        this.rtMode = rtMode;
    }

    public String getStatistMode() {
        return statistMode;
    }

    public void setStatistMode(String statistMode) {
        this.statistMode = statistMode;
    }

    /**
     * Navigation system.
     * * 
     */
    public HCISystemType getSystem() {
        return system;
    }

    /**
     * Navigation system.
     * * 
     */
    public void setSystem(HCISystemType system) {
        this.system = system;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

}
