/*
 * Groups connection scorings under one group: a list of HCIConnectionScoring entries, the scoring
 * type to start with, messages, requests, a name, an icoX value and a scrollable flag. Each
 * HCIConnectionScoring in turn holds HCIConnectionScore entries, so the data forms a three-level
 * tree of group, scoring and score. All accessors store and return references directly, so list
 * changes made through a getter alter the group.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIConnectionScoreGroup {

    /**
     * Starts empty. Each entry is an HCIConnectionGroupRequest with its own id and autosend flag.
     */
    @Expose
    private List<HCIConnectionGroupRequest> requests = new ArrayList<HCIConnectionGroupRequest>();
    @DefaultValue("false")
    @Expose
    private Boolean scrollable = false;
    @Expose
    private String grpid;
    @Expose
    private Integer icoX;
    /**
     * No start value, so it stays null unless set. When set, it holds a constant of the same enum
     * each scoring uses for its type.
     */
    @Expose
    private HCIConnectionScoringType initScoringType;
    @Expose
    private List<HCIMessage> msgL = new ArrayList<HCIMessage>();
    @Expose
    private String name;
    /**
     * Each scoring in this list carries its own conScoreL, whose scores point back at connections
     * through conRefL.
     */
    @Expose
    private List<HCIConnectionScoring> conScoringL = new ArrayList<HCIConnectionScoring>();

    public List<HCIConnectionScoring> getConScoringL() {
        return conScoringL;
    }

    public void setConScoringL(List<HCIConnectionScoring> conScoringL) {
        this.conScoringL = conScoringL;
    }

    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIMessage> msgL) {
        this.msgL = msgL;
    }

    public List<HCIConnectionGroupRequest> getRequests() {
        return requests;
    }

    public void setRequests(List<HCIConnectionGroupRequest> requests) {
        this.requests = requests;
    }

    public String getGrpid() {
        return grpid;
    }

    public void setGrpid(String grpid) {
        this.grpid = grpid;
    }

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    public HCIConnectionScoringType getInitScoringType() {
        return initScoringType;
    }

    public void setInitScoringType(HCIConnectionScoringType initScoringType) {
        this.initScoringType = initScoringType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getScrollable() {
        return scrollable;
    }

    public void setScrollable(Boolean scrollable) {
        this.scrollable = scrollable;
    }

}
