package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIHimMatchFilterGroup {

    /**
     * Starts as an empty mutable list so callers can add to getDirL() without a null check;
     * setDirL can still replace it with null.
     */
    @Expose
    private java.util.List<HCILocation> dirL = new ArrayList<HCILocation>();
    @Expose
    private HCILocation aLoc;
    @Expose
    private HCILocation dLoc;
    @Expose
    private HCIHimMatchSingleJourneyFilter snglJnyFltr;
    @Expose
    private HCILocation iLoc;
    /**
     * Same as dirL: an empty list by default, mutable through the getter, replaceable by the
     * setter.
     */
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    @Expose
    private HCIGeoRing ring;
    /**
     * Empty list by default, so an unset via list is empty rather than null unless setViaL(null)
     * is called.
     */
    @Expose
    private List<HCILocation> viaL = new ArrayList<HCILocation>();
    @DefaultValue("false")
    @Expose
    private Boolean adjacentLocs = false;
    @DefaultValue("false")
    @Expose
    private Boolean allVias = false;
    @Expose
    private String bDailyTime;
    @Expose
    private String bDate;
    @Expose
    private String bTime;
    @DefaultValue("false")
    @Expose
    private Boolean bidirect = false;
    /**
     * Filters combine as UNION unless told otherwise; the annotation string must stay equal to a
     * value known to HCIHimMatchFilterGroupCombineMode.fromValue, or a lookup by that string
     * throws.
     */
    @DefaultValue("UNION")
    @Expose
    private HCIHimMatchFilterGroupCombineMode combineMode = HCIHimMatchFilterGroupCombineMode.UNION;
    @Expose
    private String eDailyTime;
    @Expose
    private String eDate;
    @Expose
    private String eTime;
    /**
     * Defaults to PLAN_REGION; as with combineMode, the annotation text and the initializer have
     * to name the same constant.
     */
    @DefaultValue("PLAN_REGION")
    @Expose
    private HCIHimMatchRealGraphMatchMode realGraphMatchMode = HCIHimMatchRealGraphMatchMode.PLAN_REGION;
    /**
     * Kept as a raw string; this class does not parse or check it.
     */
    @Expose
    private String sBits;
    /**
     * Boolean wrappers are used, so any flag can be null after setX(null) or deserialization;
     * unboxing such a value throws NullPointerException.
     */
    @DefaultValue("false")
    @Expose
    private Boolean unique = false;

    /**
     * 
     * @return
     *     The aLoc
     */
    public HCILocation getALoc() {
        return aLoc;
    }

    /**
     * 
     * @param aLoc
     *     The aLoc
     */
    public void setALoc(HCILocation aLoc) {
        this.aLoc = aLoc;
    }

    /**
     * 
     * @return
     *     The dLoc
     */
    public HCILocation getDLoc() {
        return dLoc;
    }

    /**
     * 
     * @param dLoc
     *     The dLoc
     */
    public void setDLoc(HCILocation dLoc) {
        this.dLoc = dLoc;
    }

    /**
     * 
     * @return
     *     The dirL
     */
    public java.util.List<HCILocation> getDirL() {
        // Returns the live list, not a copy; changes made by the caller alter this object.
        return dirL;
    }

    /**
     * 
     * @param dirL
     *     The dirL
     */
    public void setDirL(java.util.List<HCILocation> dirL) {
        this.dirL = dirL;
    }

    /**
     * 
     * @return
     *     The iLoc
     */
    public HCILocation getILoc() {
        return iLoc;
    }

    /**
     * 
     * @param iLoc
     *     The iLoc
     */
    public void setILoc(HCILocation iLoc) {
        this.iLoc = iLoc;
    }

    /**
     * 
     * @return
     *     The jnyFltrL
     */
    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }

    /**
     * 
     * @param jnyFltrL
     *     The jnyFltrL
     */
    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }

    /**
     * 
     * @return
     *     The ring
     */
    public HCIGeoRing getRing() {
        return ring;
    }

    /**
     * 
     * @param ring
     *     The ring
     */
    public void setRing(HCIGeoRing ring) {
        this.ring = ring;
    }

    /**
     * 
     * @return
     *     The snglJnyFltr
     */
    public HCIHimMatchSingleJourneyFilter getSnglJnyFltr() {
        return snglJnyFltr;
    }

    /**
     * 
     * @param snglJnyFltr
     *     The snglJnyFltr
     */
    public void setSnglJnyFltr(HCIHimMatchSingleJourneyFilter snglJnyFltr) {
        this.snglJnyFltr = snglJnyFltr;
    }

    /**
     * 
     * @return
     *     The viaL
     */
    public List<HCILocation> getViaL() {
        return viaL;
    }

    /**
     * 
     * @param viaL
     *     The viaL
     */
    public void setViaL(List<HCILocation> viaL) {
        this.viaL = viaL;
    }

    /**
     * 
     * @return
     *     The adjacentLocs
     */
    public Boolean getAdjacentLocs() {
        return adjacentLocs;
    }

    /**
     * 
     * @param adjacentLocs
     *     The adjacentLocs
     */
    public void setAdjacentLocs(Boolean adjacentLocs) {
        this.adjacentLocs = adjacentLocs;
    }

    /**
     * 
     * @return
     *     The allVias
     */
    public Boolean getAllVias() {
        return allVias;
    }

    /**
     * 
     * @param allVias
     *     The allVias
     */
    public void setAllVias(Boolean allVias) {
        this.allVias = allVias;
    }

    /**
     * 
     * @return
     *     The bDailyTime
     */
    public String getBDailyTime() {
        return bDailyTime;
    }

    /**
     * 
     * @param bDailyTime
     *     The bDailyTime
     */
    public void setBDailyTime(String bDailyTime) {
        this.bDailyTime = bDailyTime;
    }

    /**
     * 
     * @return
     *     The bDate
     */
    public String getBDate() {
        return bDate;
    }

    /**
     * 
     * @param bDate
     *     The bDate
     */
    public void setBDate(String bDate) {
        this.bDate = bDate;
    }

    /**
     * 
     * @return
     *     The bTime
     */
    public String getBTime() {
        return bTime;
    }

    /**
     * 
     * @param bTime
     *     The bTime
     */
    public void setBTime(String bTime) {
        this.bTime = bTime;
    }

    /**
     * 
     * @return
     *     The bidirect
     */
    public Boolean getBidirect() {
        return bidirect;
    }

    /**
     * 
     * @param bidirect
     *     The bidirect
     */
    public void setBidirect(Boolean bidirect) {
        this.bidirect = bidirect;
    }

    /**
     * 
     * @return
     *     The combineMode
     */
    public HCIHimMatchFilterGroupCombineMode getCombineMode() {
        return combineMode;
    }

    /**
     * 
     * @param combineMode
     *     The combineMode
     */
    public void setCombineMode(HCIHimMatchFilterGroupCombineMode combineMode) {
        this.combineMode = combineMode;
    }

    /**
     * 
     * @return
     *     The eDailyTime
     */
    public String getEDailyTime() {
        return eDailyTime;
    }

    /**
     * 
     * @param eDailyTime
     *     The eDailyTime
     */
    public void setEDailyTime(String eDailyTime) {
        this.eDailyTime = eDailyTime;
    }

    /**
     * 
     * @return
     *     The eDate
     */
    public String getEDate() {
        return eDate;
    }

    /**
     * 
     * @param eDate
     *     The eDate
     */
    public void setEDate(String eDate) {
        this.eDate = eDate;
    }

    /**
     * 
     * @return
     *     The eTime
     */
    public String getETime() {
        return eTime;
    }

    /**
     * 
     * @param eTime
     *     The eTime
     */
    public void setETime(String eTime) {
        this.eTime = eTime;
    }

    /**
     * 
     * @return
     *     The realGraphMatchMode
     */
    public HCIHimMatchRealGraphMatchMode getRealGraphMatchMode() {
        return realGraphMatchMode;
    }

    /**
     * 
     * @param realGraphMatchMode
     *     The realGraphMatchMode
     */
    public void setRealGraphMatchMode(HCIHimMatchRealGraphMatchMode realGraphMatchMode) {
        this.realGraphMatchMode = realGraphMatchMode;
    }

    /**
     * 
     * @return
     *     The sBits
     */
    public String getSBits() {
        return sBits;
    }

    /**
     * 
     * @param sBits
     *     The sBits
     */
    public void setSBits(String sBits) {
        this.sBits = sBits;
    }

    /**
     * 
     * @return
     *     The unique
     */
    public Boolean getUnique() {
        return unique;
    }

    /**
     * 
     * @param unique
     *     The unique
     */
    public void setUnique(Boolean unique) {
        this.unique = unique;
    }

}
