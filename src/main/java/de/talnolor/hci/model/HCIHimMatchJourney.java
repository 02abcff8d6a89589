/*
 * Mutable data holder for one journey record with no logic of its own: every field is private,
 * marked @Expose, and reached only through a plain getter and setter. The fields fall into three
 * kinds. Single values and nested model objects start as null. Lists start as empty ArrayLists.
 * Boolean, Integer and enum flags start at the value their @DefaultValue annotation also names.
 * Setters store the reference they receive and getters return the stored reference, so a list
 * fetched from a getter is this object's own list and editing it changes the record in place.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument constructor runs the field initializers;
 * an instance made with new gets every default listed below from those initializers.
 */
public class HCIHimMatchJourney {

    @Expose
    @Extension("DB.R19.04.a")
    private HCITrainComposition aTrnCmpSX;
    @Expose
    private String addNames;
    @Expose
    private HCIJourneyPath ani;
    @Expose
    private String ctxRecon;
    @Expose
    @Extension("DB.R19.04.a")
    private HCITrainComposition dTrnCmpSX;
    @Expose
    private String date;
    @Expose
    private String dirFlg;
    @Expose
    private String dirTxt;
    /**
     * One of six separate HCIJourneyStop references (with lPassSt, lPassStRT, lSt, nPassSt and
     * stbStop) kept apart from stopL; nothing here ties them to entries of that list, so whoever
     * fills the object keeps them consistent.
     */
    @Expose
    private HCIJourneyStop fSt;
    /**
     * freq and freqRT share the type HCIJourneyFreq but are stored independently; reading one
     * never falls back to the other when it is null.
     */
    @Expose
    private HCIJourneyFreq freq;
    @Expose
    private HCIJourneyFreq freqRT;
    @Expose
    private String jid;
    @Expose
    private HCIJourneyStop lPassSt;
    /**
     * Stored independently of lPassSt even though both hold an HCIJourneyStop; setting one leaves
     * the other untouched.
     */
    @Expose
    private HCIJourneyStop lPassStRT;
    @Expose
    private String lPosReport;
    @Expose
    private HCIJourneyStop lSt;
    @Expose
    private String matchId;
    @Expose
    private HCIJourneyStop nPassSt;
    /**
     * Single polyline group, separate from the alternatives kept in polyGAltL further down.
     */
    @Expose
    private HCIPolylineGroup polyG;
    @Expose
    private HCICoord pos;
    /**
     * prodX, prvX, resLDrawStyleX and sumLDrawStyleX are the only Integer fields without a
     * default, so unlike dist or proc they read null, and unboxing them to int without a check
     * throws NullPointerException.
     */
    @Expose
    private Integer prodX;
    @Expose
    private Integer prvX;
    @Expose
    private Integer resLDrawStyleX;
    @Expose
    private HCIJourneyStatus status;
    @Expose
    private HCIJourneyStop stbStop;
    @Expose
    private Integer sumLDrawStyleX;
    @Expose
    private HCIJourneyTransitStatus transit;
    @Expose
    private String trfDays;
    @Expose
    private String trfDaysFld;
    @Expose
    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    private List<Integer> cfgGrpIdL = new ArrayList<Integer>();
    @Expose
    private List<HCIJourney> childJnyL = new ArrayList<HCIJourney>();
    @Expose
    private List<HCIJourneyDirection> dirL = new ArrayList<HCIJourneyDirection>();
    @Expose
    private List<Integer> extUrlL = new ArrayList<Integer>();
    @Expose
    private List<HCIJourneyHimMsg> himL = new ArrayList<HCIJourneyHimMsg>();
    /**
     * himL and himMsgL hold different element types (HCIJourneyHimMsg and HCIHimMatchHimMessage)
     * and are filled separately; neither list is derived from the other.
     */
    @Expose
    private List<HCIHimMatchHimMessage> himMsgL = new ArrayList<HCIHimMatchHimMessage>();
    @Expose
    private List<Integer> imgUrlL = new ArrayList<Integer>();
    /**
     * Holds HCIHimMatchSection entries; like the other lists, order and duplicates are kept
     * exactly as added, since ArrayList does no sorting or deduplication.
     */
    @Expose
    private List<HCIHimMatchSection> matchSectL = new ArrayList<HCIHimMatchSection>();
    @Expose
    private List<HCIMessage> msgL = new ArrayList<HCIMessage>();
    @Expose
    private List<HCIPolylineGroup> polyGAltL = new ArrayList<HCIPolylineGroup>();
    @Expose
    private List<HCIJourneyProduct> prodL = new ArrayList<HCIJourneyProduct>();
    @Expose
    private List<HCIJourneyRemark> remL = new ArrayList<HCIJourneyRemark>();
    @Expose
    private List<HCIServiceDays> sDaysL = new ArrayList<HCIServiceDays>();
    /**
     * Ordered list of stops; the single stop fields above are not looked up from it, so changing
     * this list does not update them.
     */
    @Expose
    private List<HCIJourneyStop> stopL = new ArrayList<HCIJourneyStop>();
    @Expose
    private List<HCIUser> userL = new ArrayList<HCIUser>();
    @Expose
    @DefaultValue("false")
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private Boolean approxDelay = false;
    @Expose
    @DefaultValue("0")
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private Integer chRatingRT = 0;
    @Expose
    @DefaultValue("0")
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private Integer chRatingSoll = 0;
    @Expose
    @DefaultValue("0")
    private Integer chgDurR = 0;
    @Expose
    @DefaultValue("0")
    private Integer dirGeo = 0;
    @Expose
    @DefaultValue("0")
    private Integer dist = 0;
    @Expose
    @DefaultValue("false")
    @Extension("SAM.3.0")
    private Boolean hasImpRem = false;
    @Expose
    @DefaultValue("false")
    private Boolean isBase = false;
    @Expose
    @DefaultValue("false")
    private Boolean isCncl = false;
    @Expose
    @DefaultValue("false")
    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    private Boolean isDep = false;
    @Expose
    @DefaultValue("false")
    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    private Boolean isDepGeo = false;
    @Expose
    @DefaultValue("false")
    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    private Boolean isFallbackOnRepPos = false;
    @Expose
    @DefaultValue("false")
    private Boolean isPartActv = false;
    @Expose
    @DefaultValue("false")
    private Boolean isPartCncl = false;
    @Expose
    @DefaultValue("false")
    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    private Boolean isPosRep = false;
    /**
     * The only Boolean in this class whose default is true; every other flag starts false.
     */
    @Expose
    @DefaultValue("true")
    private Boolean isRchbl = true;
    @Expose
    @DefaultValue("false")
    private Boolean isRedir = false;
    @Expose
    @DefaultValue("false")
    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    private Boolean isRepLate = false;
    @Expose
    @DefaultValue("false")
    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    private Boolean isRepPosNotOnStopL = false;
    @Expose
    @DefaultValue("false")
    private Boolean isWait = false;
    @Expose
    @DefaultValue("0")
    @Extension("SMARTRBL.ZAM.1.18")
    private Integer minChgDur = 0;
    @Expose
    @DefaultValue("0")
    private Integer mmr = 0;
    @Expose
    @DefaultValue("0")
    private Integer proc = 0;
    /**
     * proc and procRT both start at 0 and are independent; a value written to one is not copied to
     * the other.
     */
    @Expose
    @DefaultValue("0")
    private Integer procRT = 0;
    @Expose
    @DefaultValue("U")
    private HCIJourneySubscriptionState subscr = HCIJourneySubscriptionState.U;

    /**
     * Getters and setters from here on touch only their own field, with no validation, copying or
     * change notification, so any value, null included, is accepted as given.
     */
    public HCIJourneyPath getAni() {
        return ani;
    }

    public void setAni(HCIJourneyPath value) {
        this.ani = value;
    }

    /**
     * Returns the object's own list, not a copy: adding to or clearing it changes this journey in
     * place.
     */
    public List<Integer> getCfgGrpIdL() {
        return cfgGrpIdL;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here; passing null makes getCfgGrpIdL return null instead of an empty list.
     */
    public void setCfgGrpIdL(List<Integer> cfgGrpIdL) {
        this.cfgGrpIdL = cfgGrpIdL;
    }

    public List<HCIJourney> getChildJnyL() {
        return childJnyL;
    }

    public void setChildJnyL(List<HCIJourney> childJnyL) {
        this.childJnyL = childJnyL;
    }

    public List<HCIJourneyDirection> getDirL() {
        return dirL;
    }

    public void setDirL(List<HCIJourneyDirection> dirL) {
        this.dirL = dirL;
    }

    public List<Integer> getExtUrlL() {
        return extUrlL;
    }

    public void setExtUrlL(List<Integer> extUrlL) {
        this.extUrlL = extUrlL;
    }

    public HCIJourneyStop getFSt() {
        return fSt;
    }

    public void setFSt(HCIJourneyStop value) {
        this.fSt = value;
    }

    public HCIJourneyFreq getFreq() {
        return freq;
    }

    public void setFreq(HCIJourneyFreq value) {
        this.freq = value;
    }

    public HCIJourneyFreq getFreqRT() {
        return freqRT;
    }

    public void setFreqRT(HCIJourneyFreq value) {
        this.freqRT = value;
    }

    /**
     * Returns the live list of HCIJourneyHimMsg entries; edits go straight into this record.
     */
    public List<HCIJourneyHimMsg> getHimL() {
        return himL;
    }

    public void setHimL(List<HCIJourneyHimMsg> himL) {
        this.himL = himL;
    }

    /**
     * Returns the live list of HCIHimMatchHimMessage entries, distinct from getHimL.
     */
    public List<HCIHimMatchHimMessage> getHimMsgL() {
        return himMsgL;
    }

    public void setHimMsgL(List<HCIHimMatchHimMessage> himMsgL) {
        this.himMsgL = himMsgL;
    }

    public List<Integer> getImgUrlL() {
        return imgUrlL;
    }

    public void setImgUrlL(List<Integer> imgUrlL) {
        this.imgUrlL = imgUrlL;
    }

    public HCIJourneyStop getLPassSt() {
        return lPassSt;
    }

    public void setLPassSt(HCIJourneyStop value) {
        this.lPassSt = value;
    }

    public HCIJourneyStop getLPassStRT() {
        return lPassStRT;
    }

    public void setLPassStRT(HCIJourneyStop value) {
        this.lPassStRT = value;
    }

    public HCIJourneyStop getLSt() {
        return lSt;
    }

    public void setLSt(HCIJourneyStop value) {
        this.lSt = value;
    }

    /**
     * Returns the live section list; an object never given sections returns an empty list, not
     * null.
     */
    public List<HCIHimMatchSection> getMatchSectL() {
        return matchSectL;
    }

    public void setMatchSectL(List<HCIHimMatchSection> matchSectL) {
        this.matchSectL = matchSectL;
    }

    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIMessage> msgL) {
        this.msgL = msgL;
    }

    public HCIJourneyStop getNPassSt() {
        return nPassSt;
    }

    public void setNPassSt(HCIJourneyStop value) {
        this.nPassSt = value;
    }

    public HCIPolylineGroup getPolyG() {
        return polyG;
    }

    public void setPolyG(HCIPolylineGroup value) {
        this.polyG = value;
    }

    public List<HCIPolylineGroup> getPolyGAltL() {
        return polyGAltL;
    }

    public void setPolyGAltL(List<HCIPolylineGroup> polyGAltL) {
        this.polyGAltL = polyGAltL;
    }

    public HCICoord getPos() {
        return pos;
    }

    public void setPos(HCICoord value) {
        this.pos = value;
    }

    public List<HCIJourneyProduct> getProdL() {
        return prodL;
    }

    public void setProdL(List<HCIJourneyProduct> prodL) {
        this.prodL = prodL;
    }

    public List<HCIJourneyRemark> getRemL() {
        return remL;
    }

    public void setRemL(List<HCIJourneyRemark> remL) {
        this.remL = remL;
    }

    public List<HCIServiceDays> getSDaysL() {
        return sDaysL;
    }

    public void setSDaysL(List<HCIServiceDays> sDaysL) {
        this.sDaysL = sDaysL;
    }

    public HCIJourneyStop getStbStop() {
        return stbStop;
    }

    public void setStbStop(HCIJourneyStop value) {
        this.stbStop = value;
    }

    /**
     * Returns the live stop list; it is empty on a new object, while getFSt and getLSt stay null
     * until set.
     */
    public List<HCIJourneyStop> getStopL() {
        return stopL;
    }

    /**
     * Replaces the list reference without touching the separate stop fields, so fSt, lSt and the
     * others may no longer match the new list.
     */
    public void setStopL(List<HCIJourneyStop> stopL) {
        this.stopL = stopL;
    }

    public HCIJourneyTransitStatus getTransit() {
        return transit;
    }

    public void setTransit(HCIJourneyTransitStatus value) {
        this.transit = value;
    }

    public List<HCIUser> getUserL() {
        return userL;
    }

    public void setUserL(List<HCIUser> userL) {
        this.userL = userL;
    }

    public String getAddNames() {
        return addNames;
    }

    public void setAddNames(String value) {
        this.addNames = value;
    }

    /**
     * Returns the Boolean wrapper; after setApproxDelay(null) a plain if test on this result
     * throws NullPointerException when it is unboxed.
     */
    public Boolean getApproxDelay() {
        return approxDelay;
    }

    public void setApproxDelay(Boolean value) {
        this.approxDelay = value;
    }

    /**
     * Starts at 0; a value set here does not change chRatingSoll.
     */
    public Integer getChRatingRT() {
        return chRatingRT;
    }

    public void setChRatingRT(Integer value) {
        this.chRatingRT = value;
    }

    public Integer getChRatingSoll() {
        return chRatingSoll;
    }

    public void setChRatingSoll(Integer value) {
        this.chRatingSoll = value;
    }

    public Integer getChgDurR() {
        return chgDurR;
    }

    public void setChgDurR(Integer value) {
        this.chgDurR = value;
    }

    public String getCtxRecon() {
        return ctxRecon;
    }

    public void setCtxRecon(String value) {
        this.ctxRecon = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        this.date = value;
    }

    public String getDirFlg() {
        return dirFlg;
    }

    public void setDirFlg(String value) {
        this.dirFlg = value;
    }

    public Integer getDirGeo() {
        return dirGeo;
    }

    public void setDirGeo(Integer value) {
        this.dirGeo = value;
    }

    public String getDirTxt() {
        return dirTxt;
    }

    public void setDirTxt(String value) {
        this.dirTxt = value;
    }

    /**
     * Returns 0 for a new object rather than null, because the field initializer sets it.
     */
    public Integer getDist() {
        return dist;
    }

    public void setDist(Integer value) {
        this.dist = value;
    }

    public Boolean getHasImpRem() {
        return hasImpRem;
    }

    public void setHasImpRem(Boolean value) {
        this.hasImpRem = value;
    }

    public Boolean getIsBase() {
        return isBase;
    }

    public void setIsBase(Boolean value) {
        this.isBase = value;
    }

    public Boolean getIsCncl() {
        return isCncl;
    }

    public void setIsCncl(Boolean value) {
        this.isCncl = value;
    }

    public Boolean getIsDep() {
        return isDep;
    }

    public void setIsDep(Boolean value) {
        this.isDep = value;
    }

    public Boolean getIsDepGeo() {
        return isDepGeo;
    }

    public void setIsDepGeo(Boolean value) {
        this.isDepGeo = value;
    }

    public Boolean getIsFallbackOnRepPos() {
        return isFallbackOnRepPos;
    }

    public void setIsFallbackOnRepPos(Boolean value) {
        this.isFallbackOnRepPos = value;
    }

    public Boolean getIsPartActv() {
        return isPartActv;
    }

    public void setIsPartActv(Boolean value) {
        this.isPartActv = value;
    }

    public Boolean getIsPartCncl() {
        return isPartCncl;
    }

    public void setIsPartCncl(Boolean value) {
        this.isPartCncl = value;
    }

    public Boolean getIsPosRep() {
        return isPosRep;
    }

    public void setIsPosRep(Boolean value) {
        this.isPosRep = value;
    }

    /**
     * Returns true on a fresh object, unlike every other is-flag getter, which returns false.
     */
    public Boolean getIsRchbl() {
        return isRchbl;
    }

    public void setIsRchbl(Boolean value) {
        this.isRchbl = value;
    }

    public Boolean getIsRedir() {
        return isRedir;
    }

    public void setIsRedir(Boolean value) {
        this.isRedir = value;
    }

    public Boolean getIsRepLate() {
        return isRepLate;
    }

    public void setIsRepLate(Boolean value) {
        this.isRepLate = value;
    }

    public Boolean getIsRepPosNotOnStopL() {
        return isRepPosNotOnStopL;
    }

    public void setIsRepPosNotOnStopL(Boolean value) {
        this.isRepPosNotOnStopL = value;
    }

    public Boolean getIsWait() {
        return isWait;
    }

    public void setIsWait(Boolean value) {
        this.isWait = value;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String value) {
        this.jid = value;
    }

    public String getLPosReport() {
        return lPosReport;
    }

    public void setLPosReport(String value) {
        this.lPosReport = value;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String value) {
        this.matchId = value;
    }

    /**
     * Returns 0 until set; kept apart from getChgDurR, which also starts at 0.
     */
    public Integer getMinChgDur() {
        return minChgDur;
    }

    public void setMinChgDur(Integer value) {
        this.minChgDur = value;
    }

    public Integer getMmr() {
        return mmr;
    }

    public void setMmr(Integer value) {
        this.mmr = value;
    }

    public Integer getProc() {
        return proc;
    }

    public void setProc(Integer value) {
        this.proc = value;
    }

    public Integer getProcRT() {
        return procRT;
    }

    public void setProcRT(Integer value) {
        this.procRT = value;
    }

    /**
     * May return null even on a fresh object, because prodX has no initializer.
     */
    public Integer getProdX() {
        return prodX;
    }

    public void setProdX(Integer value) {
        this.prodX = value;
    }

    public Integer getPrvX() {
        return prvX;
    }

    public void setPrvX(Integer value) {
        this.prvX = value;
    }

    public Integer getResLDrawStyleX() {
        return resLDrawStyleX;
    }

    public void setResLDrawStyleX(Integer value) {
        this.resLDrawStyleX = value;
    }

    public HCIJourneyStatus getStatus() {
        return status;
    }

    public void setStatus(HCIJourneyStatus value) {
        this.status = value;
    }

    /**
     * Returns U on a fresh object; null is possible only after setSubscr(null).
     */
    public HCIJourneySubscriptionState getSubscr() {
        return subscr;
    }

    public void setSubscr(HCIJourneySubscriptionState value) {
        this.subscr = value;
    }

    public Integer getSumLDrawStyleX() {
        return sumLDrawStyleX;
    }

    public void setSumLDrawStyleX(Integer value) {
        this.sumLDrawStyleX = value;
    }

    public String getTrfDays() {
        return trfDays;
    }

    public void setTrfDays(String value) {
        this.trfDays = value;
    }

    public String getTrfDaysFld() {
        return trfDaysFld;
    }

    public void setTrfDaysFld(String trfDaysFld) {
        this.trfDaysFld = trfDaysFld;
    }

    /**
     * Returns null until setATrnCmpSX is called; the same holds for getDTrnCmpSX below.
     */
    public HCITrainComposition getATrnCmpSX() {
        return aTrnCmpSX;
    }

    public void setATrnCmpSX(HCITrainComposition value) {
        this.aTrnCmpSX = value;
    }

    public HCITrainComposition getDTrnCmpSX() {
        return dTrnCmpSX;
    }

    public void setDTrnCmpSX(HCITrainComposition value) {
        this.dTrnCmpSX = value;
    }

}
