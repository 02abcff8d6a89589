/*
 * Holds a top-level result: client info, an error code with its two text fields, id, language,
 * version and a list of service result frames. All fields are Expose-marked with plain accessors,
 * and the error code starts out as OK.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIResult {

    @Expose
    private HCIClientInfo cInfo;
    /**
     * err is initialized to OK, the same text as its DefaultValue, so a new result reads OK until
     * setErr is called; setErr also accepts null.
     */
    @DefaultValue("OK")
    @Expose
    private HCIServerError err = HCIServerError.OK;
    @Expose
    private String errTxt;
    @Expose
    private String hammError;
    @Expose
    private String id;
    @Expose
    private String lang;
    @Expose
    private HCIVersion ver;
    /**
     * svcResL starts empty rather than null, and its getter returns the live list.
     */
    @Expose
    private List<HCIServiceResultFrame> svcResL = new ArrayList<>();

    public HCIClientInfo getCInfo() {
        return cInfo;
    }

    public void setCInfo(HCIClientInfo cInfo) {
        this.cInfo = cInfo;
    }

    public HCIServerError getErr() {
        return err;
    }

    public void setErr(HCIServerError err) {
        this.err = err;
    }

    public String getErrTxt() {
        return errTxt;
    }

    public void setErrTxt(String errTxt) {
        this.errTxt = errTxt;
    }

    public String getHammError() {
        return hammError;
    }

    public void setHammError(String hammError) {
        this.hammError = hammError;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public HCIVersion getVer() {
        return ver;
    }

    public void setVer(HCIVersion ver) {
        this.ver = ver;
    }

    public List<HCIServiceResultFrame> getSvcResL() {
        return svcResL;
    }

    public void setSvcResL(List<HCIServiceResultFrame> svcResL) {
        this.svcResL = svcResL;
    }

}
