/*
 * Mutable data holder for one location record with a large set of @Expose fields: lists of model
 * objects and of Integer, single nested objects, and a long run of strings, numbers, flags and
 * enums. Values go in and out only through plain getters and setters that store and return
 * references unchanged. Where a field carries @DefaultValue, its Java initializer sets the same
 * value, so a fresh object already holds those defaults before any deserialization or setter call.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCILocation {

    /**
     * Every list field starts as an empty ArrayList, so getters on a new object return empty
     * lists, not null; a setter may still store null or a list shared with the caller.
     */
    @Expose
    private List<String> altNameL = new ArrayList<>();
    /**
     * childLocL holds further HCILocation objects, so a location can nest others of the same type
     * to any depth.
     */
    @Expose
    private List<HCILocation> childLocL = new ArrayList<>();
    /**
     * Single-object fields such as crd, mcpData, nameFormatted and trfRes have no initializer and
     * are null until set.
     */
    @Expose
    private HCICoord crd;
    @Expose
    private List<HCICoord> crdAltL = new ArrayList<>();
    @Expose
    private List<Integer> dirRefL = new ArrayList<>();
    @Expose
    private List<Integer> entryLocL = new ArrayList<>();
    @Expose
    private List<HCIGrid> gridL = new ArrayList<>();
    @Expose
    private HCILocationMCPData mcpData;
    @Expose
    private List<HCIMessage> msgL = new ArrayList<>();
    @Expose
    @Extension("VAO.10")
    private HCIText nameFormatted;
    @Expose
    private List<HCITariffRef> ovwTrfRefL = new ArrayList<>();
    @Expose
    private List<Integer> pRefL = new ArrayList<>();
    @Expose
    private List<Integer> pSERefL = new ArrayList<>();
    @Expose
    private List<Integer> rRefL = new ArrayList<>();
    @Expose
    private List<HCILocationRoute> routeL = new ArrayList<>();
    @Expose
    private List<Integer> stopLocL = new ArrayList<>();
    @Expose
    private HCITariffResult trfRes;
    @Expose
    private List<HCIUser> userL = new ArrayList<>();
    @Expose
    @Extension({
            "DUBAI.1", "DUBAI.2"
    })
    private String descr;
    @Expose
    private Integer dist;
    @Expose
    @DefaultValue("0")
    private Integer dur = 0;
    /**
     * Flags are boxed Boolean; setting one to null is allowed and makes any later auto-unboxing by
     * a caller throw NullPointerException.
     */
    @Expose
    @DefaultValue("false")
    private Boolean entry = false;
    @Expose
    private String eteId;
    @Expose
    private String extId;
    @Expose
    private Integer icoX;
    @Expose
    @DefaultValue("false")
    private Boolean isMainMast = false;
    @Expose
    @DefaultValue("false")
    private Boolean isPref = false;
    /**
     * isRoutable and isSelectable default to true, the only two flags here that start true; entry,
     * isMainMast, isPref and meta start false.
     */
    @Expose
    @DefaultValue("true")
    private Boolean isRoutable = true;
    @Expose
    @DefaultValue("true")
    private Boolean isSelectable = true;
    @Expose
    private String lid;
    @Expose
    private Integer mMastLocX;
    @Expose
    @DefaultValue("false")
    private Boolean meta = false;
    @Expose
    private String name;
    @Expose
    private String nameAlt;
    /**
     * pCls is the only numeric field with a negative default, -1; dur and wt start at 0, and dist,
     * icoX, mMastLocX and prvX start null.
     */
    @Expose
    @DefaultValue("-1")
    private Integer pCls = -1;
    @Expose
    @Extension("NOKIA.1")
    private String poolId;
    @Expose
    private Integer prvX;
    @Expose
    @DefaultValue("F")
    private HCILocationState state = HCILocationState.F;
    @Expose
    @DefaultValue("U")
    private HCILocationType type = HCILocationType.U;
    @Expose
    private HCILocationViewMode vm;
    @Expose
    @DefaultValue("0")
    private Integer wt = 0;

    public List<String> getAltNameL() {
        return altNameL;
    }

    public void setAltNameL(List<String> altNameL) {
        this.altNameL = altNameL;
    }

    /**
     * Returns the stored list itself, so a caller who adds to getChildLocL() changes this location
     * directly.
     */
    public List<HCILocation> getChildLocL() {
        return childLocL;
    }

    public void setChildLocL(List<HCILocation> childLocL) {
        this.childLocL = childLocL;
    }

    public HCICoord getCrd() {
        return crd;
    }

    public void setCrd(HCICoord crd) {
        this.crd = crd;
    }

    public List<HCICoord> getCrdAltL() {
        return crdAltL;
    }

    public void setCrdAltL(List<HCICoord> crdAltL) {
        this.crdAltL = crdAltL;
    }

    public List<Integer> getDirRefL() {
        return dirRefL;
    }

    public void setDirRefL(List<Integer> dirRefL) {
        this.dirRefL = dirRefL;
    }

    public List<Integer> getEntryLocL() {
        return entryLocL;
    }

    public void setEntryLocL(List<Integer> entryLocL) {
        this.entryLocL = entryLocL;
    }

    public List<HCIGrid> getGridL() {
        return gridL;
    }

    public void setGridL(List<HCIGrid> gridL) {
        this.gridL = gridL;
    }

    public HCILocationMCPData getMcpData() {
        return mcpData;
    }

    public void setMcpData(HCILocationMCPData mcpData) {
        this.mcpData = mcpData;
    }

    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIMessage> msgL) {
        this.msgL = msgL;
    }

    public HCIText getNameFormatted() {
        return nameFormatted;
    }

    public void setNameFormatted(HCIText nameFormatted) {
        this.nameFormatted = nameFormatted;
    }

    public List<HCITariffRef> getOvwTrfRefL() {
        return ovwTrfRefL;
    }

    public void setOvwTrfRefL(List<HCITariffRef> ovwTrfRefL) {
        this.ovwTrfRefL = ovwTrfRefL;
    }

    public List<Integer> getPRefL() {
        return pRefL;
    }

    public void setPRefL(List<Integer> pRefL) {
        this.pRefL = pRefL;
    }

    public List<Integer> getPSERefL() {
        return pSERefL;
    }

    public void setPSERefL(List<Integer> pSERefL) {
        this.pSERefL = pSERefL;
    }

    public List<Integer> getRRefL() {
        return rRefL;
    }

    public void setRRefL(List<Integer> rRefL) {
        this.rRefL = rRefL;
    }

    public List<HCILocationRoute> getRouteL() {
        return routeL;
    }

    public void setRouteL(List<HCILocationRoute> routeL) {
        this.routeL = routeL;
    }

    public List<Integer> getStopLocL() {
        return stopLocL;
    }

    public void setStopLocL(List<Integer> stopLocL) {
        this.stopLocL = stopLocL;
    }

    public HCITariffResult getTrfRes() {
        return trfRes;
    }

    public void setTrfRes(HCITariffResult trfRes) {
        this.trfRes = trfRes;
    }

    public List<HCIUser> getUserL() {
        return userL;
    }

    public void setUserL(List<HCIUser> userL) {
        this.userL = userL;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public Integer getDist() {
        return dist;
    }

    public void setDist(Integer dist) {
        this.dist = dist;
    }

    public Integer getDur() {
        return dur;
    }

    public void setDur(Integer dur) {
        this.dur = dur;
    }

    public Boolean getEntry() {
        return entry;
    }

    public void setEntry(Boolean entry) {
        this.entry = entry;
    }

    public String getEteId() {
        return eteId;
    }

    public void setEteId(String eteId) {
        this.eteId = eteId;
    }

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public Integer getIcoX() {
        return icoX;
    }

    public void setIcoX(Integer icoX) {
        this.icoX = icoX;
    }

    /**
     * Boolean accessors follow the field names literally, giving getIsMainMast and setIsMainMast
     * rather than isMainMast for the is-prefixed flags.
     */
    public Boolean getIsMainMast() {
        return isMainMast;
    }

    public void setIsMainMast(Boolean isMainMast) {
        this.isMainMast = isMainMast;
    }

    public Boolean getIsPref() {
        return isPref;
    }

    public void setIsPref(Boolean isPref) {
        this.isPref = isPref;
    }

    public Boolean getIsRoutable() {
        return isRoutable;
    }

    public void setIsRoutable(Boolean isRoutable) {
        this.isRoutable = isRoutable;
    }

    public Boolean getIsSelectable() {
        return isSelectable;
    }

    public void setIsSelectable(Boolean isSelectable) {
        this.isSelectable = isSelectable;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    /**
     * Accessor names capitalize the first letter after get or set even for names like mMastLocX,
     * pCls and pRefL, giving getMMastLocX, getPCls and getPRefL.
     */
    public Integer getMMastLocX() {
        return mMastLocX;
    }

    public void setMMastLocX(Integer mMastLocX) {
        this.mMastLocX = mMastLocX;
    }

    public Boolean getMeta() {
        return meta;
    }

    public void setMeta(Boolean meta) {
        this.meta = meta;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameAlt() {
        return nameAlt;
    }

    public void setNameAlt(String nameAlt) {
        this.nameAlt = nameAlt;
    }

    public Integer getPCls() {
        return pCls;
    }

    public void setPCls(Integer pCls) {
        this.pCls = pCls;
    }

    public String getPoolId() {
        return poolId;
    }

    public void setPoolId(String poolId) {
        this.poolId = poolId;
    }

    public Integer getPrvX() {
        return prvX;
    }

    public void setPrvX(Integer prvX) {
        this.prvX = prvX;
    }

    /**
     * Returns F on a new object but can return null after setState(null), since the setter stores
     * any value without checking.
     */
    public HCILocationState getState() {
        return state;
    }

    public void setState(HCILocationState state) {
        this.state = state;
    }

    public HCILocationType getType() {
        return type;
    }

    public void setType(HCILocationType type) {
        this.type = type;
    }

    public HCILocationViewMode getVm() {
        return vm;
    }

    public void setVm(HCILocationViewMode vm) {
        this.vm = vm;
    }

    /**
     * wt starts at 0 and, like every other field here, can be overwritten with any Integer,
     * including null or a negative number.
     */
    public Integer getWt() {
        return wt;
    }

    public void setWt(Integer wt) {
        this.wt = wt;
    }

}
