/*
 * Holds one server-info result as a bean of @Expose fields, each with one getter and one setter,
 * on top of HCIServiceResult. The list fields start as empty ArrayLists and enc starts as
 * HCIPlandataEncoding.UNKNOWN, so a newly constructed instance never returns null for those. The
 * other object and String fields start null. No method validates, copies or converts anything:
 * each getter returns the stored reference and each setter replaces it, so the object shares state
 * with any code that holds one of its lists or objects. The methods can be called in any order.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_ServerInfo extends HCIServiceResult {

    /**
     * common and groupL have no initializer, so they stay null until a setter or the deserializer
     * fills them, and callers must null-check them before use.
     */
    @Expose
    private HCICommon common;
    @Expose
    private List<HCIConnectionScoreGroup> conGrpL = new ArrayList<HCIConnectionScoreGroup>();
    @Expose
    private List<HCIEuSpiritRegion> euspRegL = new ArrayList<HCIEuSpiritRegion>();
    @Expose
    private List<HCIEventGroup> eventGroupL = new ArrayList<HCIEventGroup>();
    @Expose
    private HCIGroupInfo groupL;
    @Expose
    private List<String> it = new ArrayList<String>();
    /**
     * Unlike most lists in this class, jnyRemarkL holds Integer values rather than model objects.
     */
    @Expose
    private List<Integer> jnyRemarkL = new ArrayList<Integer>();
    @Expose
    private List<HCIMapConfig> mapLayerConfL = new ArrayList<HCIMapConfig>();
    @Expose
    private List<HCIOperator> opL = new ArrayList<HCIOperator>();
    @Expose
    private List<HCIPoolInfo> poolInfoL = new ArrayList<HCIPoolInfo>();
    @Expose
    private List<HCIPropertyPair> propL = new ArrayList<HCIPropertyPair>();
    @Expose
    private List<HCIRegion> regL = new ArrayList<HCIRegion>();
    @Expose
    private List<HCIRequestParameterGroup> reqParamGrpL = new ArrayList<HCIRequestParameterGroup>();
    @Expose
    private String clientVersion;
    /**
     * The initializer sets the same UNKNOWN constant that the annotation names, so an instance
     * made with new already holds it; keep the two in step if either one changes.
     */
    @DefaultValue("UNKNOWN")
    @Expose
    private HCIPlandataEncoding enc = HCIPlandataEncoding.UNKNOWN;
    /**
     * These String fields are stored as they are: nothing in this class parses them or checks
     * their format, so any parsing is up to the caller.
     */
    @Expose
    private String fpB;
    @Expose
    private String fpE;
    @Expose
    private String hciVersion;
    @Expose
    private String planrtTS;
    @Expose
    private String sD;
    @Expose
    private String sT;
    @Expose
    private String serverVersion;

    public HCICommon getCommon() {
        return common;
    }

    public void setCommon(HCICommon common) {
        this.common = common;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds to or sorts it changes this result
     * for every other reader.
     */
    public List<HCIConnectionScoreGroup> getConGrpL() {
        return conGrpL;
    }

    /**
     * Stores the given reference as it is, including null; later changes to that list show up
     * through the getter.
     */
    public void setConGrpL(List<HCIConnectionScoreGroup> conGrpL) {
        this.conGrpL = conGrpL;
    }

    public List<HCIEuSpiritRegion> getEuspRegL() {
        return euspRegL;
    }

    public void setEuspRegL(List<HCIEuSpiritRegion> euspRegL) {
        this.euspRegL = euspRegL;
    }

    public List<HCIEventGroup> getEventGroupL() {
        return eventGroupL;
    }

    public void setEventGroupL(List<HCIEventGroup> eventGroupL) {
        this.eventGroupL = eventGroupL;
    }

    public HCIGroupInfo getGroupL() {
        return groupL;
    }

    public void setGroupL(HCIGroupInfo groupL) {
        this.groupL = groupL;
    }

    public List<String> getIt() {
        return it;
    }

    public void setIt(List<String> it) {
        this.it = it;
    }

    public List<Integer> getJnyRemarkL() {
        return jnyRemarkL;
    }

    public void setJnyRemarkL(List<Integer> jnyRemarkL) {
        this.jnyRemarkL = jnyRemarkL;
    }

    public List<HCIMapConfig> getMapLayerConfL() {
        return mapLayerConfL;
    }

    public void setMapLayerConfL(List<HCIMapConfig> mapLayerConfL) {
        this.mapLayerConfL = mapLayerConfL;
    }

    public List<HCIOperator> getOpL() {
        return opL;
    }

    public void setOpL(List<HCIOperator> opL) {
        this.opL = opL;
    }

    public List<HCIPoolInfo> getPoolInfoL() {
        return poolInfoL;
    }

    public void setPoolInfoL(List<HCIPoolInfo> poolInfoL) {
        this.poolInfoL = poolInfoL;
    }

    public List<HCIPropertyPair> getPropL() {
        return propL;
    }

    public void setPropL(List<HCIPropertyPair> propL) {
        this.propL = propL;
    }

    public List<HCIRegion> getRegL() {
        return regL;
    }

    public void setRegL(List<HCIRegion> regL) {
        this.regL = regL;
    }

    public List<HCIRequestParameterGroup> getReqParamGrpL() {
        return reqParamGrpL;
    }

    public void setReqParamGrpL(List<HCIRequestParameterGroup> reqParamGrpL) {
        this.reqParamGrpL = reqParamGrpL;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public HCIPlandataEncoding getEnc() {
        return enc;
    }

    /**
     * Accepts null, which replaces the UNKNOWN default, and getEnc then returns null instead of
     * UNKNOWN.
     */
    public void setEnc(HCIPlandataEncoding enc) {
        this.enc = enc;
    }

    public String getFpB() {
        return fpB;
    }

    public void setFpB(String fpB) {
        this.fpB = fpB;
    }

    public String getFpE() {
        return fpE;
    }

    public void setFpE(String fpE) {
        this.fpE = fpE;
    }

    public String getHciVersion() {
        return hciVersion;
    }

    public void setHciVersion(String hciVersion) {
        this.hciVersion = hciVersion;
    }

    public String getPlanrtTS() {
        return planrtTS;
    }

    public void setPlanrtTS(String planrtTS) {
        this.planrtTS = planrtTS;
    }

    public String getSD() {
        return sD;
    }

    public void setSD(String sD) {
        this.sD = sD;
    }

    public String getST() {
        return sT;
    }

    public void setST(String sT) {
        this.sT = sT;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

}
