/*
 * Holds the options of a server-information request as a data object whose fields are each read
 * and replaced through a plain getter and setter. Two string lists start empty and mutable, and
 * one string field, getInfotext, starts null. The Boolean and enum fields start at the value
 * repeated in their @DefaultValue annotation, so a new instance is usable without setting
 * anything.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable and unsynchronized: each setter assigns its field directly and nothing is validated.
 */
public class HCIServiceRequest_ServerInfo extends HCIServiceRequest {


    
    
    /**
     * Starts as an empty ArrayList; the getter hands out this same list, so entries added through
     * it become part of the request.
     */
    @Expose
    private List<String> getJnyAttributes = new ArrayList<String>();
    
    @Expose
    private List<String> getProperties = new ArrayList<String>();
    
    @Expose
    @DefaultValue("false")
    private Boolean getConGroups = false;
    
    /**
     * getEncoding, getPlanrtTS, getServerDateTime and getTimeTablePeriod start true; every other
     * Boolean field here starts false.
     */
    @Expose
    @DefaultValue("true")
    private Boolean getEncoding = true;
    
    @Expose
    @DefaultValue("false")
    private Boolean getEuSpiritRegions = false;
    
    @Expose
    @DefaultValue("false")
    private Boolean getEventGroups = false;
    
    @Expose
    @DefaultValue("false")
    private Boolean getGroupLists = false;
    
    /**
     * Despite the get prefix this is a String, not a flag, and it has no initializer, so it is
     * null until set.
     */
    @Expose
    private String getInfotext;
    
    @Expose
    @DefaultValue("false")
    private Boolean getMapLayerConfig = false;
    
    @Expose
    @DefaultValue("NONE")
    private HCIGetOperatorInfo getOperatorInfo = HCIGetOperatorInfo.NONE;
    
    @Expose
    @DefaultValue("true")
    private Boolean getPlanrtTS = true;
    
    @Expose
    @DefaultValue("false")
    private Boolean getPoolInfo = false;
    
    @Expose
    @DefaultValue("false")
    private Boolean getRegions = false;
    
    @Expose
    @DefaultValue("false")
    private Boolean getReqParams = false;
    
    @Expose
    @DefaultValue("true")
    private Boolean getServerDateTime = true;
    
    @Expose
    @DefaultValue("true")
    private Boolean getTimeTablePeriod = true;
    
    @Expose
    @DefaultValue("false")
    private Boolean getVersionInfo = false;
    
    public List<String> getGetJnyAttributes() {
        return this.getJnyAttributes;
    }

    /**
     * Replaces the list reference rather than copying entries, so later changes to the caller's
     * list show up in this request; null is stored unchanged.
     */
    public void setGetJnyAttributes(List<String> value) {
        this.getJnyAttributes = value;
    }

    public List<String> getGetProperties() {
        return this.getProperties;
    }

    public void setGetProperties(List<String> value) {
        this.getProperties = value;
    }

    public Boolean getGetConGroups() {
        return this.getConGroups;
    }

    public void setGetConGroups(Boolean value) {
        this.getConGroups = value;
    }

    public Boolean getGetEncoding() {
        return this.getEncoding;
    }

    public void setGetEncoding(Boolean value) {
        this.getEncoding = value;
    }

    public Boolean getGetEuSpiritRegions() {
        return this.getEuSpiritRegions;
    }

    public void setGetEuSpiritRegions(Boolean value) {
        this.getEuSpiritRegions = value;
    }

    public Boolean getGetEventGroups() {
        return this.getEventGroups;
    }

    public void setGetEventGroups(Boolean value) {
        this.getEventGroups = value;
    }

    public Boolean getGetGroupLists() {
        return this.getGroupLists;
    }

    public void setGetGroupLists(Boolean value) {
        this.getGroupLists = value;
    }

    /**
     * Returns null on a fresh instance, unlike the Boolean getters, which return their defaults.
     */
    public String getGetInfotext() {
        return this.getInfotext;
    }

    public void setGetInfotext(String value) {
        this.getInfotext = value;
    }

    public Boolean getGetMapLayerConfig() {
        return this.getMapLayerConfig;
    }

    public void setGetMapLayerConfig(Boolean value) {
        this.getMapLayerConfig = value;
    }

    /**
     * Returns HCIGetOperatorInfo.NONE unless a setter call has stored another constant or null.
     */
    public HCIGetOperatorInfo getGetOperatorInfo() {
        return this.getOperatorInfo;
    }

    public void setGetOperatorInfo(HCIGetOperatorInfo value) {
        this.getOperatorInfo = value;
    }

    public Boolean getGetPlanrtTS() {
        return this.getPlanrtTS;
    }

    public void setGetPlanrtTS(Boolean value) {
        this.getPlanrtTS = value;
    }

    public Boolean getGetPoolInfo() {
        return this.getPoolInfo;
    }

    public void setGetPoolInfo(Boolean value) {
        this.getPoolInfo = value;
    }

    public Boolean getGetRegions() {
        return this.getRegions;
    }

    public void setGetRegions(Boolean value) {
        this.getRegions = value;
    }

    public Boolean getGetReqParams() {
        return this.getReqParams;
    }

    public void setGetReqParams(Boolean value) {
        this.getReqParams = value;
    }

    public Boolean getGetServerDateTime() {
        return this.getServerDateTime;
    }

    public void setGetServerDateTime(Boolean value) {
        this.getServerDateTime = value;
    }

    public Boolean getGetTimeTablePeriod() {
        return this.getTimeTablePeriod;
    }

    public void setGetTimeTablePeriod(Boolean value) {
        this.getTimeTablePeriod = value;
    }

    public Boolean getGetVersionInfo() {
        return this.getVersionInfo;
    }

    public void setGetVersionInfo(Boolean value) {
        this.getVersionInfo = value;
    }

}
