/*
 * Carries one journey record as a mutable bean for JSON mapping, where each exposed field has a
 * plain getter and setter with no validation, copying or computed values. Every list field starts
 * as an empty ArrayList, fields marked @DefaultValue start at that same value, and all other
 * references start null. Getters hand out the live lists, so a caller that adds to one changes
 * this object. Setters replace a list outright, and null is accepted. Nested journeys sit in
 * childJnyL, which makes the structure recursive.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIJourney {

    @Expose
    @Extension("DB.R19.04.a")
    private HCITrainComposition aTrnCmpSX;
    @DefaultValue("false")
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a",
            "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private Boolean approxDelay = false;
    @Expose
    private HCIJourneyPath ani;
    /**
     * The list starts empty rather than null, so getCfgGrpIdL().add(...) works on a new instance
     * without a setter call.
     */
    @Expose
    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    private List<Integer> cfgGrpIdL = new ArrayList<Integer>();
    /**
     * Holds nested objects of this same class. A journey placed in its own list, directly or
     * through a child, would make any recursive walk or serialization of the tree never end.
     */
    @Expose
    private List<HCIJourney> childJnyL = new ArrayList<HCIJourney>();
    @DefaultValue("0")
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a",
            "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private Integer chRatingRT = 0;
    @DefaultValue("0")
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a",
            "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private Integer chRatingSoll = 0;
    @DefaultValue("0")
    @Expose
    private Integer chgDurR = 0;
    @Expose
    private String ctxRecon;
    /**
     * Kept as raw text; nothing here parses or checks its format.
     */
    @Expose
    private String date;
    @Expose
    private List<HCIJourneyDirection> dirL = new ArrayList<HCIJourneyDirection>();
    /**
     * dirFlg and dirTxt are plain strings left null when absent, while dirGeo beside them defaults
     * to 0.
     */
    @Expose
    private String dirFlg;
    @DefaultValue("0")
    @Expose
    private Integer dirGeo = 0;
    @Expose
    private String dirTxt;
    /**
     * Because the field starts at 0, a value that was never supplied and a real 0 cannot be told
     * apart after construction.
     */
    @DefaultValue("0")
    @Expose
    private Integer dist = 0;
    @Expose
    @Extension("DB.R19.04.a")
    private HCITrainComposition dTrnCmpSX;
    /**
     * Holds Integer entries stored as given; as with imgUrlL, no check or conversion happens here.
     */
    @Expose
    private List<Integer> extUrlL = new ArrayList<Integer>();
    /**
     * freq and freqRT are separate objects of the same type, and setting one never touches the
     * other.
     */
    @Expose
    private HCIJourneyFreq freq;
    @Expose
    private HCIJourneyFreq freqRT;
    @DefaultValue("false")
    @Expose
    @Extension("SAM.3.0")
    private Boolean hasImpRem = false;
    @Expose
    private List<HCIJourneyHimMsg> himL = new ArrayList<HCIJourneyHimMsg>();
    @Expose
    private List<Integer> imgUrlL = new ArrayList<Integer>();
    @DefaultValue("false")
    @Expose
    private Boolean isBase = false;
    @DefaultValue("false")
    @Expose
    private Boolean isCncl = false;
    @DefaultValue("false")
    @Expose
    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    private Boolean isDep = false;
    @DefaultValue("false")
    @Expose
    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    private Boolean isDepGeo = false;
    @DefaultValue("false")
    @Expose
    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    private Boolean isFallbackOnRepPos = false;
    @DefaultValue("false")
    @Expose
    private Boolean isPartActv = false;
    @DefaultValue("false")
    @Expose
    private Boolean isPartCncl = false;
    @DefaultValue("false")
    @Expose
    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    private Boolean isPosRep = false;
    /**
     * This is the only Boolean in the class that starts true, so code that treats a missing flag
     * as false would disagree with this default.
     */
    @DefaultValue("true")
    @Expose
    private Boolean isRchbl = true;
    @DefaultValue("false")
    @Expose
    private Boolean isRedir = false;
    @DefaultValue("false")
    @Expose
    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    private Boolean isRepLate = false;
    @DefaultValue("false")
    @Expose
    @Extension({"DBNETZZUGRADAR.1", "DBNETZZUGRADAR.2"})
    private Boolean isRepPosNotOnStopL = false;
    @DefaultValue("false")
    @Expose
    private Boolean isWait = false;
    /**
     * Null until set; no check here makes it non-empty or unique among journeys.
     */
    @Expose
    private String jid;
    /**
     * lPassSt and lPassStRT are independent references; both may be null, either one may be null,
     * or both may hold the same object.
     */
    @Expose
    private HCIJourneyStop lPassSt;
    @Expose
    private HCIJourneyStop lPassStRT;
    @Expose
    private String lPosReport;
    @DefaultValue("0")
    @Expose
    @Extension("SMARTRBL.ZAM.1.18")
    private Integer minChgDur = 0;
    @DefaultValue("0")
    @Expose
    private Integer mmr = 0;
    /**
     * msgL, remL and himL are three separate lists that start empty, and nothing here copies
     * entries between them.
     */
    @Expose
    private List<HCIMessage> msgL = new ArrayList<HCIMessage>();
    /**
     * proc and procRT both start at 0 and are set separately; nothing here keeps the two in any
     * relation.
     */
    @DefaultValue("0")
    @Expose
    private Integer proc = 0;
    @DefaultValue("0")
    @Expose
    private Integer procRT = 0;
    @Expose
    private List<HCIJourneyProduct> prodL = new ArrayList<HCIJourneyProduct>();
    /**
     * polyG starts null while polyGAltL starts empty, so a reader must check polyG for null but
     * can iterate polyGAltL directly.
     */
    @Expose
    private HCIPolylineGroup polyG;
    @Expose
    private List<HCIPolylineGroup> polyGAltL = new ArrayList<HCIPolylineGroup>();
    @Expose
    private HCICoord pos;
    /**
     * prodX, prvX, resLDrawStyleX and sumLDrawStyleX are Integers with no default, so unset values
     * read as null rather than 0, unlike the counters above.
     */
    @Expose
    private Integer prodX;
    @Expose
    private Integer prvX;
    @Expose
    private Integer resLDrawStyleX;
    @Expose
    private List<HCIJourneyRemark> remL = new ArrayList<HCIJourneyRemark>();
    @Expose
    private List<HCIServiceDays> sDaysL = new ArrayList<HCIServiceDays>();
    /**
     * status and transit start null, unlike subscr, which has a U default.
     */
    @Expose
    private HCIJourneyStatus status;
    @Expose
    private HCIJourneyStop stbStop;
    /**
     * stopL starts empty and stbStop starts null, and nothing here requires stbStop to be one of
     * the entries in stopL.
     */
    @Expose
    private List<HCIJourneyStop> stopL = new ArrayList<HCIJourneyStop>();
    @DefaultValue("U")
    @Expose
    private HCIJourneySubscriptionState subscr = HCIJourneySubscriptionState.U;
    @Expose
    private Integer sumLDrawStyleX;
    @Expose
    private HCIJourneyTransitStatus transit;
    @Expose
    private List<HCIUser> userL = new ArrayList<HCIUser>();

    public HCIJourneyPath getAni() {
        return ani;
    }

    public void setAni(HCIJourneyPath ani) {
        this.ani = ani;
    }

    /**
     * Returns the live list, not a copy, so any change made through it shows up in this object.
     */
    public List<Integer> getCfgGrpIdL() {
        return cfgGrpIdL;
    }

    /**
     * Replaces the list reference. Passing null makes getCfgGrpIdL return null instead of the
     * starting empty list, and the same holds for every list setter below.
     */
    public void setCfgGrpIdL(List<Integer> cfgGrpIdL) {
        this.cfgGrpIdL = cfgGrpIdL;
    }

    public List<HCIJourney> getChildJnyL() {
        return childJnyL;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list also change
     * this journey.
     */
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

    public HCIJourneyFreq getFreq() {
        return freq;
    }

    public void setFreq(HCIJourneyFreq freq) {
        this.freq = freq;
    }

    public HCIJourneyFreq getFreqRT() {
        return freqRT;
    }

    public void setFreqRT(HCIJourneyFreq freqRT) {
        this.freqRT = freqRT;
    }

    public List<HCIJourneyHimMsg> getHimL() {
        return himL;
    }

    public void setHimL(List<HCIJourneyHimMsg> himL) {
        this.himL = himL;
    }

    public List<Integer> getImgUrlL() {
        return imgUrlL;
    }

    public void setImgUrlL(List<Integer> imgUrlL) {
        this.imgUrlL = imgUrlL;
    }

    /**
     * The capital L in the accessor name is the field's leading lowercase l, so getLPassSt reads
     * lPassSt.
     */
    public HCIJourneyStop getLPassSt() {
        return lPassSt;
    }

    public void setLPassSt(HCIJourneyStop lPassSt) {
        this.lPassSt = lPassSt;
    }

    public HCIJourneyStop getLPassStRT() {
        return lPassStRT;
    }

    public void setLPassStRT(HCIJourneyStop lPassStRT) {
        this.lPassStRT = lPassStRT;
    }

    public List<HCIMessage> getMsgL() {
        return msgL;
    }

    public void setMsgL(List<HCIMessage> msgL) {
        this.msgL = msgL;
    }

    public HCIPolylineGroup getPolyG() {
        return polyG;
    }

    public void setPolyG(HCIPolylineGroup polyG) {
        this.polyG = polyG;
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

    public void setPos(HCICoord pos) {
        this.pos = pos;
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

    public void setStbStop(HCIJourneyStop stbStop) {
        this.stbStop = stbStop;
    }

    public List<HCIJourneyStop> getStopL() {
        return stopL;
    }

    public void setStopL(List<HCIJourneyStop> stopL) {
        this.stopL = stopL;
    }

    public HCIJourneyTransitStatus getTransit() {
        return transit;
    }

    public void setTransit(HCIJourneyTransitStatus transit) {
        this.transit = transit;
    }

    public List<HCIUser> getUserL() {
        return userL;
    }

    public void setUserL(List<HCIUser> userL) {
        this.userL = userL;
    }

    /**
     * The scalar accessors from here on are grouped roughly by name rather than in field order.
     */
    public Boolean getApproxDelay() {
        return approxDelay;
    }

    public void setApproxDelay(Boolean approxDelay) {
        this.approxDelay = approxDelay;
    }

    public Integer getChRatingRT() {
        return chRatingRT;
    }

    public void setChRatingRT(Integer chRatingRT) {
        this.chRatingRT = chRatingRT;
    }

    public Integer getChRatingSoll() {
        return chRatingSoll;
    }

    public void setChRatingSoll(Integer chRatingSoll) {
        this.chRatingSoll = chRatingSoll;
    }

    public Integer getChgDurR() {
        return chgDurR;
    }

    public void setChgDurR(Integer chgDurR) {
        this.chgDurR = chgDurR;
    }

    public String getCtxRecon() {
        return ctxRecon;
    }

    public void setCtxRecon(String ctxRecon) {
        this.ctxRecon = ctxRecon;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDirFlg() {
        return dirFlg;
    }

    public void setDirFlg(String dirFlg) {
        this.dirFlg = dirFlg;
    }

    public Integer getDirGeo() {
        return dirGeo;
    }

    public void setDirGeo(Integer dirGeo) {
        this.dirGeo = dirGeo;
    }

    public String getDirTxt() {
        return dirTxt;
    }

    public void setDirTxt(String dirTxt) {
        this.dirTxt = dirTxt;
    }

    public Integer getDist() {
        return dist;
    }

    public void setDist(Integer dist) {
        this.dist = dist;
    }

    public Boolean getHasImpRem() {
        return hasImpRem;
    }

    public void setHasImpRem(Boolean hasImpRem) {
        this.hasImpRem = hasImpRem;
    }

    /**
     * Returns the boxed value. If setIsBase(null) was called, writing if (journey.getIsBase())
     * throws NullPointerException on unboxing.
     */
    public Boolean getIsBase() {
        return isBase;
    }

    public void setIsBase(Boolean isBase) {
        this.isBase = isBase;
    }

    public Boolean getIsCncl() {
        return isCncl;
    }

    public void setIsCncl(Boolean isCncl) {
        this.isCncl = isCncl;
    }

    public Boolean getIsDep() {
        return isDep;
    }

    public void setIsDep(Boolean isDep) {
        this.isDep = isDep;
    }

    public Boolean getIsDepGeo() {
        return isDepGeo;
    }

    public void setIsDepGeo(Boolean isDepGeo) {
        this.isDepGeo = isDepGeo;
    }

    public Boolean getIsFallbackOnRepPos() {
        return isFallbackOnRepPos;
    }

    public void setIsFallbackOnRepPos(Boolean isFallbackOnRepPos) {
        this.isFallbackOnRepPos = isFallbackOnRepPos;
    }

    public Boolean getIsPartActv() {
        return isPartActv;
    }

    public void setIsPartActv(Boolean isPartActv) {
        this.isPartActv = isPartActv;
    }

    public Boolean getIsPartCncl() {
        return isPartCncl;
    }

    public void setIsPartCncl(Boolean isPartCncl) {
        this.isPartCncl = isPartCncl;
    }

    public Boolean getIsPosRep() {
        return isPosRep;
    }

    public void setIsPosRep(Boolean isPosRep) {
        this.isPosRep = isPosRep;
    }

    public Boolean getIsRchbl() {
        return isRchbl;
    }

    public void setIsRchbl(Boolean isRchbl) {
        this.isRchbl = isRchbl;
    }

    public Boolean getIsRedir() {
        return isRedir;
    }

    public void setIsRedir(Boolean isRedir) {
        this.isRedir = isRedir;
    }

    public Boolean getIsRepLate() {
        return isRepLate;
    }

    public void setIsRepLate(Boolean isRepLate) {
        this.isRepLate = isRepLate;
    }

    public Boolean getIsRepPosNotOnStopL() {
        return isRepPosNotOnStopL;
    }

    public void setIsRepPosNotOnStopL(Boolean isRepPosNotOnStopL) {
        this.isRepPosNotOnStopL = isRepPosNotOnStopL;
    }

    public Boolean getIsWait() {
        return isWait;
    }

    public void setIsWait(Boolean isWait) {
        this.isWait = isWait;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getLPosReport() {
        return lPosReport;
    }

    public void setLPosReport(String lPosReport) {
        this.lPosReport = lPosReport;
    }

    public Integer getMinChgDur() {
        return minChgDur;
    }

    public void setMinChgDur(Integer minChgDur) {
        this.minChgDur = minChgDur;
    }

    public Integer getMmr() {
        return mmr;
    }

    public void setMmr(Integer mmr) {
        this.mmr = mmr;
    }

    public Integer getProc() {
        return proc;
    }

    /**
     * Accepts any Integer, including negative values and null; no range is enforced.
     */
    public void setProc(Integer proc) {
        this.proc = proc;
    }

    public Integer getProcRT() {
        return procRT;
    }

    public void setProcRT(Integer procRT) {
        this.procRT = procRT;
    }

    public Integer getProdX() {
        return prodX;
    }

    public void setProdX(Integer prodX) {
        this.prodX = prodX;
    }

    public Integer getPrvX() {
        return prvX;
    }

    public void setPrvX(Integer prvX) {
        this.prvX = prvX;
    }

    public Integer getResLDrawStyleX() {
        return resLDrawStyleX;
    }

    public void setResLDrawStyleX(Integer resLDrawStyleX) {
        this.resLDrawStyleX = resLDrawStyleX;
    }

    public HCIJourneyStatus getStatus() {
        return status;
    }

    public void setStatus(HCIJourneyStatus status) {
        this.status = status;
    }

    public HCIJourneySubscriptionState getSubscr() {
        return subscr;
    }

    public void setSubscr(HCIJourneySubscriptionState subscr) {
        this.subscr = subscr;
    }

    public Integer getSumLDrawStyleX() {
        return sumLDrawStyleX;
    }

    public void setSumLDrawStyleX(Integer sumLDrawStyleX) {
        this.sumLDrawStyleX = sumLDrawStyleX;
    }

    /**
     * The field aTrnCmpSX maps to getATrnCmpSX, and the same capital-first pattern gives
     * getDTrnCmpSX for dTrnCmpSX.
     */
    public HCITrainComposition getATrnCmpSX() {
        return aTrnCmpSX;
    }

    public void setATrnCmpSX(HCITrainComposition aTrnCmpSX) {
        this.aTrnCmpSX = aTrnCmpSX;
    }

    public HCITrainComposition getDTrnCmpSX() {
        return dTrnCmpSX;
    }

    public void setDTrnCmpSX(HCITrainComposition dTrnCmpSX) {
        this.dTrnCmpSX = dTrnCmpSX;
    }

}
