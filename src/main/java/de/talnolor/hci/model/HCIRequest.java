package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * Service request frame.
 * 
 */
public class HCIRequest {

    @Expose
    private HCIAuth auth;

    @Expose
    private HCIClient client;

    @Expose
    private HCIExtension ext;

    @DefaultValue("false")
    @Expose
    private Boolean formatted = false;

    /**
     * graphId (extension)
     * 
     * 
     */
    @DefaultValue("0")
    @Expose
    @Extension(value = {
        "RMV.3"
    })
    private Integer graphIdx = 0;

    /**
     * Request ID
     * 
     * 
     */
    @Expose
    private String id;

    /**
     * (Two-digit) language code
     * 
     * 
     */
    @Expose
    private String lang;

    /**
     * Subgraph index (extension) see "graphIdx"
     * 
     * 
     */
    @DefaultValue("0")
    @Expose
    @Extension(value = {
        "RMV.3"
    })
    private Integer subGraphIdx = 0;

    /**
     * HCI version
     * 
     * 
     */
    @Expose
    private HCIVersion ver;

    /**
     * Index of a graph in a view (extension) see "graphIdx"
     * 
     * 
     */
    @DefaultValue("0")
    @Expose
    @Extension(value = {
        "RMV.3"
    })
    private Integer viewIdx = 0;

    /**
     * Starts empty rather than null, so service frames can be appended directly; setSvcReqL may
     * replace it with null.
     */
    @Expose
    private List<HCIServiceRequestFrame> svcReqL = new ArrayList<HCIServiceRequestFrame>();

    @Expose
    private HCIRequestUser usr;

    public HCIAuth getAuth() {
        return auth;
    }

    public void setAuth(HCIAuth auth) {
        this.auth = auth;
    }

    public HCIClient getClient() {
        return client;
    }

    public void setClient(HCIClient client) {
        this.client = client;
    }

    /**
     * Returns the live list, not a copy; changes made through it alter this request.
     */
    public List<HCIServiceRequestFrame> getSvcReqL() {
        return svcReqL;
    }

    public void setSvcReqL(List<HCIServiceRequestFrame> svcReqL) {
        this.svcReqL = svcReqL;
    }

    public HCIRequestUser getUsr() {
        return usr;
    }

    public void setUsr(HCIRequestUser usr) {
        this.usr = usr;
    }

    /**
     * Extension
     * * 
     */
    public HCIExtension getExt() {
        return ext;
    }

    /**
     * Extension
     * * 
     */
    public void setExt(HCIExtension ext) {
        this.ext = ext;
    }

    /**
     * Boxed value; stays false unless the setter is given something else, including null.
     */
    public Boolean getFormatted() {
        return formatted;
    }

    public void setFormatted(Boolean formatted) {
        this.formatted = formatted;
    }

    /**
     * graphId (extension)
     * * 
     */
    public Integer getGraphIdx() {
        // Returns 0 when never set, so 0 cannot tell an unset index from an explicit first graph.
        return graphIdx;
    }

    /**
     * graphId (extension)
     * * 
     */
    public void setGraphIdx(Integer graphIdx) {
        this.graphIdx = graphIdx;
    }

    /**
     * Request ID
     * * 
     */
    public String getId() {
        return id;
    }

    /**
     * Request ID
     * * 
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * (Two-digit) language code
     * * 
     */
    public String getLang() {
        return lang;
    }

    /**
     * (Two-digit) language code
     * * 
     */
    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * Subgraph index (extension) see "graphIdx"
     * * 
     */
    public Integer getSubGraphIdx() {
        return subGraphIdx;
    }

    /**
     * Subgraph index (extension) see "graphIdx"
     * * 
     */
    public void setSubGraphIdx(Integer subGraphIdx) {
        this.subGraphIdx = subGraphIdx;
    }

    /**
     * HCI version
     * * 
     */
    public HCIVersion getVer() {
        return ver;
    }

    /**
     * HCI version
     * * 
     */
    public void setVer(HCIVersion ver) {
        this.ver = ver;
    }

    /**
     * Index of a graph in a view (extension) see "graphIdx"
     * * 
     */
    public Integer getViewIdx() {
        return viewIdx;
    }

    /**
     * Index of a graph in a view (extension) see "graphIdx"
     * * 
     */
    public void setViewIdx(Integer viewIdx) {
        this.viewIdx = viewIdx;
    }

}
