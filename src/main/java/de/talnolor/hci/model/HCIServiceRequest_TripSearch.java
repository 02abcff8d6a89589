/*
 * Holds the parameters of a trip search request as mutable annotated fields, each reached through
 * a plain getter and setter that neither check nor copy what they pass. It extends
 * HCIServiceRequest and implements HCIServiceRequest_ConnectionData, and the accessors marked
 * @Override fulfil methods declared in one of those two. Every field with a @DefaultValue is
 * initialized to that same value and every list to an empty ArrayList, so a new instance needs no
 * setter calls before use. Fields with neither start null, and no call order is required.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * Every scalar is boxed, so any setter accepts null; code that reads, say, getMaxChg() into an int
 * throws NullPointerException after setMaxChg(null).
 */
public class HCIServiceRequest_TripSearch
    extends HCIServiceRequest
    implements HCIServiceRequest_ConnectionData
{

    /**
     * Starts as an empty list rather than null, so a caller can add entries through
     * getAntiViaLocL() without first calling the setter.
     */
    @Expose
    private List<HCIAntiViaLocation> antiViaLocL = new ArrayList<HCIAntiViaLocation>();
    /**
     * Same element type and empty start as depLocL and prefLocL; the three are separate lists, so
     * filling one leaves the others empty.
     */
    @Expose
    private List<HCILocation> arrLocL = new ArrayList<HCILocation>();
    @DefaultValue("false")
    @Expose
    private Boolean baim = false;
    @Expose
    @Extension({
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"
    })
    private String bfAndroidEnd;
    @Expose
    @Extension({
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"
    })
    private String bfAndroidStart;
    @Expose
    @Extension({
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"
    })
    private String bfIOSEnd;
    @Expose
    @Extension({
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"
    })
    private String bfIOSStart;
    /**
     * Starts at 10, as do cFLZ, cRFRA and cVLKURZ; each is its own field, so setting one leaves
     * the other three at 10.
     */
    @DefaultValue("10")
    @Expose
    private Integer cFGZ = 10;
    @DefaultValue("10")
    @Expose
    private Integer cFLZ = 10;
    @DefaultValue("720")
    @Expose
    @Extension({
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"
    })
    private Integer cMZE = 720;
    /**
     * cNRA, cNUH, cNUMH and cNVOR all start at 5 and are set independently of one another.
     */
    @DefaultValue("5")
    @Expose
    private Integer cNRA = 5;
    @DefaultValue("5")
    @Expose
    private Integer cNUH = 5;
    @DefaultValue("5")
    @Expose
    private Integer cNUMH = 5;
    @DefaultValue("5")
    @Expose
    private Integer cNVOR = 5;
    /**
     * Starts at 15; no other field in this class shares that default.
     */
    @DefaultValue("15")
    @Expose
    private Integer cOFFERR = 15;
    @DefaultValue("10")
    @Expose
    private Integer cRFRA = 10;
    @DefaultValue("0")
    @Expose
    @Extension({
        "DB.R15.04.a",
        "DB.R15.06.a",
        "DB.R15.12.a",
        "DB.R15.12.b",
        "DB.R16.06.a",
        "DB.R16.08.a",
        "DB.R16.10.a",
        "DB.R16.12.a",
        "DB.R17.08.a",
        "DB.R17.10.a",
        "DB.R18.04.a",
        "DB.R18.04.b",
        "DB.R18.06.b",
        "DB.R19.04.a"
    })
    private Integer cTFS = 0;
    @DefaultValue("10")
    @Expose
    private Integer cVLKURZ = 10;
    /**
     * Starts at 120; nothing here relates it to cVLKURZ, so changing one never adjusts the other.
     */
    @DefaultValue("120")
    @Expose
    private Integer cVLMITTEL = 120;
    /**
     * No default, so it is null on a fresh instance until setCtxScr stores a string.
     */
    @Expose
    private String ctxScr;
    /**
     * Starts empty; setDepLocL replaces the list reference, so a list passed in stays shared with
     * the caller.
     */
    @Expose
    private List<HCILocation> depLocL = new ArrayList<HCILocation>();
    @DefaultValue("false")
    @Expose
    private Boolean disableDurOpt = false;
    @DefaultValue("false")
    @Expose
    private Boolean economic = false;
    /**
     * Starts null even when economic or getEco is later set true; this class never creates an
     * HCIEcoParams itself, so a caller needing one must supply it through setEcoParams.
     */
    @Expose
    private HCIEcoParams ecoParams;
    /**
     * Starts at 0, whereas minChgTime, maxChgTime and supplChgTime start at -1; the values are
     * stored separately and none is derived from another.
     */
    @DefaultValue("0")
    @Expose
    private Integer extChgTime = 0;
    @Expose
    private List<HCIGisFilter> gisFltrL = new ArrayList<HCIGisFilter>();
    @Expose
    @Extension("MMILUX.4")
    private List<HCIGisLocation> gisLocL = new ArrayList<HCIGisLocation>();
    @Expose
    private List<HCIGisPreferredLocation> gisPrefLocL = new ArrayList<HCIGisPreferredLocation>();
    /**
     * Because the field name itself begins with get, its accessors are named getGetAltCoordinates
     * and setGetAltCoordinates; the same doubling applies to every get-prefixed flag below.
     */
    @DefaultValue("false")
    @Expose
    private Boolean getAltCoordinates = false;
    @DefaultValue("false")
    @Expose
    private Boolean getAnnotations = false;
    /**
     * Of the get-prefixed flags, only getConGroups, getPT and getTariff start true; all others
     * start false.
     */
    @DefaultValue("true")
    @Expose
    private Boolean getConGroups = true;
    @DefaultValue("false")
    @Expose
    private Boolean getEco = false;
    @DefaultValue("false")
    @Expose
    private Boolean getEcoCmp = false;
    @DefaultValue("false")
    @Expose
    private Boolean getIST = false;
    @DefaultValue("false")
    @Expose
    private Boolean getIV = false;
    @DefaultValue("false")
    @Expose
    private Boolean getLastPass = false;
    @DefaultValue("true")
    @Expose
    private Boolean getPT = true;
    @DefaultValue("false")
    @Expose
    private Boolean getPasslist = false;
    @DefaultValue("false")
    @Expose
    private Boolean getPolyline = false;
    /**
     * Independent of getTrainComposition below; both start false and either can be set without the
     * other.
     */
    @DefaultValue("false")
    @Expose
    private Boolean getSimpleTrainComposition = false;
    /**
     * Starts true while trfReq starts null; the class does not require the two to agree.
     */
    @DefaultValue("true")
    @Expose
    private Boolean getTariff = true;
    @DefaultValue("false")
    @Expose
    private Boolean getTrainComposition = false;
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    @DefaultValue("false")
    @Expose
    private Boolean indoor = false;
    @DefaultValue("false")
    @Expose
    private Boolean liveSearch = false;
    /**
     * Starts at 1000, the largest Integer default in this class.
     */
    @DefaultValue("1000")
    @Expose
    private Integer maxChg = 1000;
    /**
     * Starts at -1, as do minChgTime, supplChgTime and periodMaxCons; a setter storing any other
     * value, including 0, replaces it with no range check.
     */
    @DefaultValue("-1")
    @Expose
    private Integer maxChgTime = -1;
    @DefaultValue("-1")
    @Expose
    private Integer minChgTime = -1;
    /**
     * numB starts at 0 and numF at 3; both are stored exactly as given, with no range check.
     */
    @DefaultValue("0")
    @Expose
    private Integer numB = 0;
    @DefaultValue("3")
    @Expose
    private Integer numF = 3;
    /**
     * Starts empty; retReconL is the matching list of the same type, and the two never share an
     * instance unless a setter makes them.
     */
    @Expose
    private List<HCIReconstruction> outReconL = new ArrayList<HCIReconstruction>();
    @Expose
    private List<HCILocation> prefLocL = new ArrayList<HCILocation>();
    /**
     * Mirrors retFrwd: both start true and are set separately, so setting one leaves the other
     * true.
     */
    @DefaultValue("true")
    @Expose
    private Boolean outFrwd = true;
    @DefaultValue("0")
    @Extension("IR.1")
    @Expose
    private Integer outPeriod = 0;
    /**
     * Starts at 0, like outPeriod and retPeriod; the three are stored separately and none is
     * derived from another.
     */
    @DefaultValue("0")
    @Expose
    private Integer period = 0;
    @DefaultValue("false")
    @Extension("SBB.ZPS.1")
    @Expose
    private Boolean periodCombineDep = false;
    @DefaultValue("-1")
    @Expose
    private Integer periodMaxCons = -1;
    @DefaultValue("false")
    @Expose
    private Boolean polySplitting = false;
    /**
     * No default, so getProgram() returns null until setProgram is called.
     */
    @Expose
    private String program;
    @DefaultValue("STD")
    @Expose
    private HCIPTSearchMode pt = HCIPTSearchMode.STD;
    @Expose
    private List<HCIReconstruction> retReconL = new ArrayList<HCIReconstruction>();
    /**
     * outDate and outTime are kept as raw strings, never parsed here, and start null, as do
     * retDate and retTime.
     */
    @Expose
    private String outDate;
    @Expose
    private String outTime;
    @DefaultValue("true")
    @Expose
    private Boolean retFrwd = true;
    @DefaultValue("0")
    @Extension("IR.1")
    @Expose
    private Integer retPeriod = 0;
    @Expose
    private String retDate;
    @Expose
    private String retTime;
    @DefaultValue("-1")
    @Expose
    private Integer supplChgTime = -1;
    /**
     * No default, so it is null until setTrfReq stores an HCITariffRequest.
     */
    @Expose
    private HCITariffRequest trfReq;
    @Expose
    private Integer freq;
    @DefaultValue("false")
    @Expose
    private Boolean ushrp = false;
    /**
     * Holds HCIViaLocation entries, a different element type from antiViaLocL's
     * HCIAntiViaLocation, so entries cannot be moved between the two lists without conversion.
     */
    @Expose
    private List<HCIViaLocation> viaLocL = new ArrayList<HCIViaLocation>();
    @DefaultValue("false")
    @Expose
    private Boolean withICTAlternatives = false;

    /**
     * Empty body: all starting state comes from the field initializers, which run before this
     * constructor's body.
     */
    public HCIServiceRequest_TripSearch() {
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result alter this
     * request.
     */
    @Override
    public List<HCIAntiViaLocation> getAntiViaLocL() {
        return antiViaLocL;
    }

    /**
     * Stores the given reference as is; passing null makes getAntiViaLocL() return null instead of
     * the initial empty list.
     */
    @Override
    public void setAntiViaLocL(List<HCIAntiViaLocation> antiViaLocL) {
        this.antiViaLocL = antiViaLocL;
    }

    @Override
    public List<HCILocation> getArrLocL() {
        return arrLocL;
    }

    @Override
    public void setArrLocL(List<HCILocation> arrLocL) {
        this.arrLocL = arrLocL;
    }

    /**
     * Returns the boxed value, which is null only if setBaim(null) was called, since the field
     * starts false.
     */
    public Boolean getBaim() {
        return baim;
    }

    public void setBaim(Boolean baim) {
        this.baim = baim;
    }

    /**
     * Returns null unless setBfAndroidEnd has stored a value.
     */
    @Override
    public String getBfAndroidEnd() {
        return bfAndroidEnd;
    }

    @Override
    public void setBfAndroidEnd(String bfAndroidEnd) {
        this.bfAndroidEnd = bfAndroidEnd;
    }

    @Override
    public String getBfAndroidStart() {
        return bfAndroidStart;
    }

    @Override
    public void setBfAndroidStart(String bfAndroidStart) {
        this.bfAndroidStart = bfAndroidStart;
    }

    @Override
    public String getBfIOSEnd() {
        return bfIOSEnd;
    }

    @Override
    public void setBfIOSEnd(String bfIOSEnd) {
        this.bfIOSEnd = bfIOSEnd;
    }

    @Override
    public String getBfIOSStart() {
        return bfIOSStart;
    }

    @Override
    public void setBfIOSStart(String bfIOSStart) {
        this.bfIOSStart = bfIOSStart;
    }

    /**
     * Accessor names keep the field's capitals, so cFGZ becomes getCFGZ and setCFGZ.
     */
    public Integer getCFGZ() {
        return cFGZ;
    }

    public void setCFGZ(Integer cFGZ) {
        this.cFGZ = cFGZ;
    }

    public Integer getCFLZ() {
        return cFLZ;
    }

    public void setCFLZ(Integer cFLZ) {
        this.cFLZ = cFLZ;
    }

    @Override
    public Integer getCMZE() {
        return cMZE;
    }

    @Override
    public void setCMZE(Integer cMZE) {
        this.cMZE = cMZE;
    }

    public Integer getCNRA() {
        return cNRA;
    }

    public void setCNRA(Integer cNRA) {
        this.cNRA = cNRA;
    }

    public Integer getCNUH() {
        return cNUH;
    }

    public void setCNUH(Integer cNUH) {
        this.cNUH = cNUH;
    }

    public Integer getCNUMH() {
        return cNUMH;
    }

    public void setCNUMH(Integer cNUMH) {
        this.cNUMH = cNUMH;
    }

    public Integer getCNVOR() {
        return cNVOR;
    }

    public void setCNVOR(Integer cNVOR) {
        this.cNVOR = cNVOR;
    }

    public Integer getCOFFERR() {
        return cOFFERR;
    }

    public void setCOFFERR(Integer cOFFERR) {
        this.cOFFERR = cOFFERR;
    }

    public Integer getCRFRA() {
        return cRFRA;
    }

    public void setCRFRA(Integer cRFRA) {
        this.cRFRA = cRFRA;
    }

    @Override
    public Integer getCTFS() {
        return cTFS;
    }

    @Override
    public void setCTFS(Integer cTFS) {
        this.cTFS = cTFS;
    }

    public Integer getCVLKURZ() {
        return cVLKURZ;
    }

    public void setCVLKURZ(Integer cVLKURZ) {
        this.cVLKURZ = cVLKURZ;
    }

    public Integer getCVLMITTEL() {
        return cVLMITTEL;
    }

    public void setCVLMITTEL(Integer cVLMITTEL) {
        this.cVLMITTEL = cVLMITTEL;
    }

    public String getCtxScr() {
        return ctxScr;
    }

    public void setCtxScr(String ctxScr) {
        this.ctxScr = ctxScr;
    }

    @Override
    public List<HCILocation> getDepLocL() {
        return depLocL;
    }

    @Override
    public void setDepLocL(List<HCILocation> depLocL) {
        this.depLocL = depLocL;
    }

    public Boolean getDisableDurOpt() {
        return disableDurOpt;
    }

    public void setDisableDurOpt(Boolean disableDurOpt) {
        this.disableDurOpt = disableDurOpt;
    }

    @Override
    public Boolean getEconomic() {
        return economic;
    }

    @Override
    public void setEconomic(Boolean economic) {
        this.economic = economic;
    }

    @Override
    public HCIEcoParams getEcoParams() {
        return ecoParams;
    }

    @Override
    public void setEcoParams(HCIEcoParams ecoParams) {
        this.ecoParams = ecoParams;
    }

    @Override
    public Integer getExtChgTime() {
        return extChgTime;
    }

    @Override
    public void setExtChgTime(Integer extChgTime) {
        this.extChgTime = extChgTime;
    }

    public Integer getFreq() {
        return freq;
    }

    public void setFreq(Integer freq) {
        this.freq = freq;
    }

    @Override
    public List<HCIGisFilter> getGisFltrL() {
        return gisFltrL;
    }

    @Override
    public void setGisFltrL(List<HCIGisFilter> gisFltrL) {
        this.gisFltrL = gisFltrL;
    }

    @Override
    public List<HCIGisLocation> getGisLocL() {
        return gisLocL;
    }

    @Override
    public void setGisLocL(List<HCIGisLocation> gisLocL) {
        this.gisLocL = gisLocL;
    }

    @Override
    public List<HCIGisPreferredLocation> getGisPrefLocL() {
        return gisPrefLocL;
    }

    @Override
    public void setGisPrefLocL(List<HCIGisPreferredLocation> gisPrefLocL) {
        this.gisPrefLocL = gisPrefLocL;
    }

    @Override
    public Boolean getGetAltCoordinates() {
        return getAltCoordinates;
    }

    @Override
    public void setGetAltCoordinates(Boolean getAltCoordinates) {
        this.getAltCoordinates = getAltCoordinates;
    }

    @Override
    public Boolean getGetAnnotations() {
        return getAnnotations;
    }

    @Override
    public void setGetAnnotations(Boolean getAnnotations) {
        this.getAnnotations = getAnnotations;
    }

    public Boolean getGetConGroups() {
        return getConGroups;
    }

    public void setGetConGroups(Boolean getConGroups) {
        this.getConGroups = getConGroups;
    }

    @Override
    public Boolean getGetEco() {
        return getEco;
    }

    @Override
    public void setGetEco(Boolean getEco) {
        this.getEco = getEco;
    }

    @Override
    public Boolean getGetEcoCmp() {
        return getEcoCmp;
    }

    @Override
    public void setGetEcoCmp(Boolean getEcoCmp) {
        this.getEcoCmp = getEcoCmp;
    }

    @Override
    public Boolean getGetIST() {
        return getIST;
    }

    @Override
    public void setGetIST(Boolean getIST) {
        this.getIST = getIST;
    }

    @Override
    public Boolean getGetIV() {
        return getIV;
    }

    @Override
    public void setGetIV(Boolean getIV) {
        this.getIV = getIV;
    }

    @Override
    public Boolean getGetLastPass() {
        return getLastPass;
    }

    @Override
    public void setGetLastPass(Boolean getLastPass) {
        this.getLastPass = getLastPass;
    }

    @Override
    public Boolean getGetPT() {
        return getPT;
    }

    @Override
    public void setGetPT(Boolean getPT) {
        this.getPT = getPT;
    }

    @Override
    public Boolean getGetPasslist() {
        return getPasslist;
    }

    @Override
    public void setGetPasslist(Boolean getPasslist) {
        this.getPasslist = getPasslist;
    }

    @Override
    public Boolean getGetPolyline() {
        return getPolyline;
    }

    @Override
    public void setGetPolyline(Boolean getPolyline) {
        this.getPolyline = getPolyline;
    }

    @Override
    public Boolean getGetSimpleTrainComposition() {
        return getSimpleTrainComposition;
    }

    @Override
    public void setGetSimpleTrainComposition(Boolean getSimpleTrainComposition) {
        this.getSimpleTrainComposition = getSimpleTrainComposition;
    }

    /**
     * Returns true on a fresh instance; setGetTariff(null) makes it return null rather than false.
     */
    @Override
    public Boolean getGetTariff() {
        return getTariff;
    }

    @Override
    public void setGetTariff(Boolean getTariff) {
        this.getTariff = getTariff;
    }

    @Override
    public Boolean getGetTrainComposition() {
        return getTrainComposition;
    }

    @Override
    public void setGetTrainComposition(Boolean getTrainComposition) {
        this.getTrainComposition = getTrainComposition;
    }

    /**
     * Returns this same list; filters added to it become part of the request without calling
     * setJnyFltrL.
     */
    @Override
    public List<HCIJourneyFilter> getJnyFltrL() {
        return jnyFltrL;
    }

    @Override
    public void setJnyFltrL(List<HCIJourneyFilter> jnyFltrL) {
        this.jnyFltrL = jnyFltrL;
    }

    @Override
    public Boolean getIndoor() {
        return indoor;
    }

    @Override
    public void setIndoor(Boolean indoor) {
        this.indoor = indoor;
    }

    @Override
    public Boolean getLiveSearch() {
        return liveSearch;
    }

    @Override
    public void setLiveSearch(Boolean liveSearch) {
        this.liveSearch = liveSearch;
    }

    /**
     * Returns 1000 until changed; the setter stores any value, including negative ones, without a
     * check.
     */
    @Override
    public Integer getMaxChg() {
        return maxChg;
    }

    @Override
    public void setMaxChg(Integer maxChg) {
        this.maxChg = maxChg;
    }

    @Override
    public Integer getMaxChgTime() {
        return maxChgTime;
    }

    @Override
    public void setMaxChgTime(Integer maxChgTime) {
        this.maxChgTime = maxChgTime;
    }

    @Override
    public Integer getMinChgTime() {
        return minChgTime;
    }

    @Override
    public void setMinChgTime(Integer minChgTime) {
        this.minChgTime = minChgTime;
    }

    public Integer getNumB() {
        return numB;
    }

    public void setNumB(Integer numB) {
        this.numB = numB;
    }

    public Integer getNumF() {
        return numF;
    }

    public void setNumF(Integer numF) {
        this.numF = numF;
    }

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    @Override
    public Boolean getOutFrwd() {
        return outFrwd;
    }

    @Override
    public void setOutFrwd(Boolean outFrwd) {
        this.outFrwd = outFrwd;
    }

    public Integer getOutPeriod() {
        return outPeriod;
    }

    public void setOutPeriod(Integer outPeriod) {
        this.outPeriod = outPeriod;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public List<HCIReconstruction> getOutReconL() {
        return outReconL;
    }

    public void setOutReconL(List<HCIReconstruction> outReconL) {
        this.outReconL = outReconL;
    }

    @Override
    public List<HCILocation> getPrefLocL() {
        return prefLocL;
    }

    @Override
    public void setPrefLocL(List<HCILocation> prefLocL) {
        this.prefLocL = prefLocL;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Boolean getPeriodCombineDep() {
        return periodCombineDep;
    }

    public void setPeriodCombineDep(Boolean periodCombineDep) {
        this.periodCombineDep = periodCombineDep;
    }

    public Integer getPeriodMaxCons() {
        return periodMaxCons;
    }

    public void setPeriodMaxCons(Integer periodMaxCons) {
        this.periodMaxCons = periodMaxCons;
    }

    @Override
    public Boolean getPolySplitting() {
        return polySplitting;
    }

    @Override
    public void setPolySplitting(Boolean polySplitting) {
        this.polySplitting = polySplitting;
    }

    @Override
    public String getProgram() {
        return program;
    }

    @Override
    public void setProgram(String program) {
        this.program = program;
    }

    /**
     * Returns STD on a fresh instance; setPt(null) leaves it null.
     */
    @Override
    public HCIPTSearchMode getPt() {
        return pt;
    }

    @Override
    public void setPt(HCIPTSearchMode pt) {
        this.pt = pt;
    }

    public List<HCIReconstruction> getRetReconL() {
        return retReconL;
    }

    public void setRetReconL(List<HCIReconstruction> retReconL) {
        this.retReconL = retReconL;
    }

    /**
     * Returns the string exactly as stored by setRetDate; no date format is checked.
     */
    public String getRetDate() {
        return retDate;
    }

    public void setRetDate(String retDate) {
        this.retDate = retDate;
    }

    @Override
    public Boolean getRetFrwd() {
        return retFrwd;
    }

    @Override
    public void setRetFrwd(Boolean retFrwd) {
        this.retFrwd = retFrwd;
    }

    public Integer getRetPeriod() {
        return retPeriod;
    }

    public void setRetPeriod(Integer retPeriod) {
        this.retPeriod = retPeriod;
    }

    public String getRetTime() {
        return retTime;
    }

    public void setRetTime(String retTime) {
        this.retTime = retTime;
    }

    @Override
    public Integer getSupplChgTime() {
        return supplChgTime;
    }

    @Override
    public void setSupplChgTime(Integer supplChgTime) {
        this.supplChgTime = supplChgTime;
    }

    @Override
    public HCITariffRequest getTrfReq() {
        return trfReq;
    }

    @Override
    public void setTrfReq(HCITariffRequest trfReq) {
        this.trfReq = trfReq;
    }

    @Override
    public Boolean getUshrp() {
        return ushrp;
    }

    @Override
    public void setUshrp(Boolean ushrp) {
        this.ushrp = ushrp;
    }

    @Override
    public List<HCIViaLocation> getViaLocL() {
        return viaLocL;
    }

    @Override
    public void setViaLocL(List<HCIViaLocation> viaLocL) {
        this.viaLocL = viaLocL;
    }

    /**
     * Returns false on a fresh instance, and true or null only after setWithICTAlternatives.
     */
    public Boolean getWithICTAlternatives() {
        return withICTAlternatives;
    }

    public void setWithICTAlternatives(Boolean withICTAlternatives) {
        this.withICTAlternatives = withICTAlternatives;
    }

}
