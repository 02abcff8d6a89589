/*
 * Holds the parameters of one search-on-trip request as a plain data object: every field carries
 * @Expose and is read or replaced through a getter and setter with no other logic, so there is no
 * call order to follow and no state outside the instance. List fields start as empty ArrayLists.
 * Most scalar fields start at the value repeated in their @DefaultValue annotation, so a freshly
 * built instance already carries a full set of defaults. Several fields have no default and stay
 * null until set.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable and unsynchronized: each setter assigns its field directly, so an instance shared
 * between threads needs locking outside this class.
 */
public class HCIServiceRequest_SearchOnTrip extends HCIServiceRequest implements HCIServiceRequest_ConnectionData {


    
    
    /**
     * Starts as an empty mutable list so callers can add entries through the getter without a null
     * check; every list field below that is initialised this way behaves the same.
     */
    @Expose
    private List<HCIAntiViaLocation> antiViaLocL = new ArrayList<HCIAntiViaLocation>();
    
    @Expose
    private List<HCILocation> arrLocL = new ArrayList<HCILocation>();
    
    @Expose
    private List<HCILocation> depLocL = new ArrayList<HCILocation>();
    
    /**
     * Unlike the list fields this has no initializer and stays null until its setter runs;
     * locData, trfReq, sotMode, jid, program, date, time and the four bf strings behave the same
     * way.
     */
    @Expose
    private HCIEcoParams ecoParams;
    
    @Expose
    private List<HCIGisFilter> gisFltrL = new ArrayList<HCIGisFilter>();
    
    @Expose
    @Extension("MMILUX.4")
    private List<HCIGisLocation> gisLocL = new ArrayList<HCIGisLocation>();
    
    @Expose
    private List<HCIGisPreferredLocation> gisPrefLocL = new ArrayList<HCIGisPreferredLocation>();
    
    @Expose
    private List<HCIJourneyFilter> jnyFltrL = new ArrayList<HCIJourneyFilter>();
    
    @Expose
    private HCILocationData locData;
    
    @Expose
    private List<HCILocation> prefLocL = new ArrayList<HCILocation>();
    
    @Expose
    private List<HCIReconstruction> reconL = new ArrayList<HCIReconstruction>();
    
    @Expose
    private HCITariffRequest trfReq;
    
    @Expose
    private List<HCIViaLocation> viaLocL = new ArrayList<HCIViaLocation>();
    
    /**
     * The same fourteen-tag list appears on six fields (the four bf strings, cMZE and cTFS), and
     * the six copies are kept identical.
     */
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private String bfAndroidEnd;
    
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private String bfAndroidStart;
    
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private String bfIOSEnd;
    
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    private String bfIOSStart;
    
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    @DefaultValue("720")
    private Integer cMZE = 720;
    
    @Expose
    @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
    @DefaultValue("0")
    private Integer cTFS = 0;
    
    /**
     * date and time are plain strings with no parsing or format check here, so whatever text the
     * caller sets is kept unchanged.
     */
    @Expose
    @Extension({"SBB.2", "SBB.3", "SBB.4", "SBB.5", "SBB.6", "SBB.7", "SBB.8", "SBB.9"})
    private String date;
    
    @Expose
    @DefaultValue("false")
    private Boolean economic = false;
    
    @Expose
    @DefaultValue("0")
    private Integer extChgTime = 0;
    
    @Expose
    @DefaultValue("false")
    private Boolean getAltCoordinates = false;
    
    @Expose
    @DefaultValue("false")
    private Boolean getAnnotations = false;
    
    @Expose
    @DefaultValue("false")
    private Boolean getEco = false;
    
    @Expose
    @DefaultValue("false")
    private Boolean getEcoCmp = false;
    
    @Expose
    @DefaultValue("false")
    private Boolean getIST = false;
    
    @Expose
    @DefaultValue("false")
    private Boolean getIV = false;
    
    @Expose
    @DefaultValue("false")
    private Boolean getLastPass = false;
    
    /**
     * One of four Boolean fields that start true, with getTariff, outFrwd and retFrwd; every other
     * Boolean in this class starts false.
     */
    @Expose
    @DefaultValue("true")
    private Boolean getPT = true;
    
    @Expose
    @DefaultValue("false")
    private Boolean getPasslist = false;
    
    @Expose
    @DefaultValue("false")
    private Boolean getPolyline = false;
    
    @Expose
    @DefaultValue("false")
    private Boolean getSimpleTrainComposition = false;
    
    @Expose
    @DefaultValue("true")
    private Boolean getTariff = true;
    
    @Expose
    @DefaultValue("false")
    private Boolean getTrainComposition = false;
    
    @Expose
    @DefaultValue("false")
    private Boolean indoor = false;
    
    @Expose
    private String jid;
    
    @Expose
    @DefaultValue("false")
    private Boolean liveSearch = false;
    
    @Expose
    @DefaultValue("1000")
    private Integer maxChg = 1000;
    
    /**
     * Starts at -1, as do minChgTime and supplChgTime, whereas extChgTime starts at 0; a check for
     * an untouched default has to compare with the right number for each field.
     */
    @Expose
    @DefaultValue("-1")
    private Integer maxChgTime = -1;
    
    @Expose
    @DefaultValue("-1")
    private Integer minChgTime = -1;
    
    @Expose
    @DefaultValue("true")
    private Boolean outFrwd = true;
    
    @Expose
    @DefaultValue("false")
    private Boolean polySplitting = false;
    
    @Expose
    private String program;
    
    @Expose
    @DefaultValue("STD")
    private HCIPTSearchMode pt = HCIPTSearchMode.STD;
    
    @Expose
    @DefaultValue("true")
    private Boolean retFrwd = true;
    
    /**
     * Has no default, so it is null on a fresh instance even though the other enum field, pt,
     * starts at STD.
     */
    @Expose
    private HCISearchOnTripMode sotMode;
    
    @Expose
    @DefaultValue("-1")
    private Integer supplChgTime = -1;
    
    @Expose
    @Extension({"SBB.2", "SBB.3", "SBB.4", "SBB.5", "SBB.6", "SBB.7", "SBB.8", "SBB.9"})
    private String time;
    
    @Expose
    @DefaultValue("false")
    private Boolean ushrp = false;
    
    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * request; every list getter here works the same way.
     */
    @Override
    public List<HCIAntiViaLocation> getAntiViaLocL() {
        return this.antiViaLocL;
    }

    /**
     * Stores the argument as given; passing null replaces the empty default list, and later getter
     * calls then return null.
     */
    @Override
    public void setAntiViaLocL(List<HCIAntiViaLocation> value) {
        this.antiViaLocL = value;
    }

    @Override
    public List<HCILocation> getArrLocL() {
        return this.arrLocL;
    }

    @Override
    public void setArrLocL(List<HCILocation> value) {
        this.arrLocL = value;
    }

    @Override
    public List<HCILocation> getDepLocL() {
        return this.depLocL;
    }

    @Override
    public void setDepLocL(List<HCILocation> value) {
        this.depLocL = value;
    }

    @Override
    public HCIEcoParams getEcoParams() {
        return this.ecoParams;
    }

    @Override
    public void setEcoParams(HCIEcoParams value) {
        this.ecoParams = value;
    }

    @Override
    public List<HCIGisFilter> getGisFltrL() {
        return this.gisFltrL;
    }

    @Override
    public void setGisFltrL(List<HCIGisFilter> value) {
        this.gisFltrL = value;
    }

    @Override
    public List<HCIGisLocation> getGisLocL() {
        return this.gisLocL;
    }

    @Override
    public void setGisLocL(List<HCIGisLocation> value) {
        this.gisLocL = value;
    }

    @Override
    public List<HCIGisPreferredLocation> getGisPrefLocL() {
        return this.gisPrefLocL;
    }

    @Override
    public void setGisPrefLocL(List<HCIGisPreferredLocation> value) {
        this.gisPrefLocL = value;
    }

    @Override
    public List<HCIJourneyFilter> getJnyFltrL() {
        return this.jnyFltrL;
    }

    @Override
    public void setJnyFltrL(List<HCIJourneyFilter> value) {
        this.jnyFltrL = value;
    }

    /**
     * Returns null until setLocData has been called, because the field has no initializer.
     */
    public HCILocationData getLocData() {
        return this.locData;
    }

    public void setLocData(HCILocationData value) {
        this.locData = value;
    }

    @Override
    public List<HCILocation> getPrefLocL() {
        return this.prefLocL;
    }

    @Override
    public void setPrefLocL(List<HCILocation> value) {
        this.prefLocL = value;
    }

    public List<HCIReconstruction> getReconL() {
        return this.reconL;
    }

    public void setReconL(List<HCIReconstruction> value) {
        this.reconL = value;
    }

    @Override
    public HCITariffRequest getTrfReq() {
        return this.trfReq;
    }

    @Override
    public void setTrfReq(HCITariffRequest value) {
        this.trfReq = value;
    }

    @Override
    public List<HCIViaLocation> getViaLocL() {
        return this.viaLocL;
    }

    @Override
    public void setViaLocL(List<HCIViaLocation> value) {
        this.viaLocL = value;
    }

    @Override
    public String getBfAndroidEnd() {
        return this.bfAndroidEnd;
    }

    @Override
    public void setBfAndroidEnd(String value) {
        this.bfAndroidEnd = value;
    }

    @Override
    public String getBfAndroidStart() {
        return this.bfAndroidStart;
    }

    @Override
    public void setBfAndroidStart(String value) {
        this.bfAndroidStart = value;
    }

    @Override
    public String getBfIOSEnd() {
        return this.bfIOSEnd;
    }

    @Override
    public void setBfIOSEnd(String value) {
        this.bfIOSEnd = value;
    }

    @Override
    public String getBfIOSStart() {
        return this.bfIOSStart;
    }

    @Override
    public void setBfIOSStart(String value) {
        this.bfIOSStart = value;
    }

    /**
     * Returns the boxed Integer, which is null only if a caller stored null; unboxing it into an
     * int would then throw NullPointerException.
     */
    @Override
    public Integer getCMZE() {
        return this.cMZE;
    }

    /**
     * Accepts null because the field is a boxed Integer; no range check is made, so any value,
     * negatives included, is stored.
     */
    @Override
    public void setCMZE(Integer value) {
        this.cMZE = value;
    }

    @Override
    public Integer getCTFS() {
        return this.cTFS;
    }

    @Override
    public void setCTFS(Integer value) {
        this.cTFS = value;
    }

    public String getDate() {
        return this.date;
    }

    /**
     * Stores the string without checking its format, so an invalid date is only noticed, if ever,
     * by whatever later reads it.
     */
    public void setDate(String value) {
        this.date = value;
    }

    @Override
    public Boolean getEconomic() {
        return this.economic;
    }

    @Override
    public void setEconomic(Boolean value) {
        this.economic = value;
    }

    @Override
    public Integer getExtChgTime() {
        return this.extChgTime;
    }

    @Override
    public void setExtChgTime(Integer value) {
        this.extChgTime = value;
    }

    @Override
    public Boolean getGetAltCoordinates() {
        return this.getAltCoordinates;
    }

    @Override
    public void setGetAltCoordinates(Boolean value) {
        this.getAltCoordinates = value;
    }

    @Override
    public Boolean getGetAnnotations() {
        return this.getAnnotations;
    }

    @Override
    public void setGetAnnotations(Boolean value) {
        this.getAnnotations = value;
    }

    @Override
    public Boolean getGetEco() {
        return this.getEco;
    }

    @Override
    public void setGetEco(Boolean value) {
        this.getEco = value;
    }

    @Override
    public Boolean getGetEcoCmp() {
        return this.getEcoCmp;
    }

    @Override
    public void setGetEcoCmp(Boolean value) {
        this.getEcoCmp = value;
    }

    @Override
    public Boolean getGetIST() {
        return this.getIST;
    }

    @Override
    public void setGetIST(Boolean value) {
        this.getIST = value;
    }

    @Override
    public Boolean getGetIV() {
        return this.getIV;
    }

    @Override
    public void setGetIV(Boolean value) {
        this.getIV = value;
    }

    @Override
    public Boolean getGetLastPass() {
        return this.getLastPass;
    }

    @Override
    public void setGetLastPass(Boolean value) {
        this.getLastPass = value;
    }

    /**
     * Returns true on a fresh instance and changes only through setGetPT.
     */
    @Override
    public Boolean getGetPT() {
        return this.getPT;
    }

    @Override
    public void setGetPT(Boolean value) {
        this.getPT = value;
    }

    @Override
    public Boolean getGetPasslist() {
        return this.getPasslist;
    }

    @Override
    public void setGetPasslist(Boolean value) {
        this.getPasslist = value;
    }

    @Override
    public Boolean getGetPolyline() {
        return this.getPolyline;
    }

    @Override
    public void setGetPolyline(Boolean value) {
        this.getPolyline = value;
    }

    @Override
    public Boolean getGetSimpleTrainComposition() {
        return this.getSimpleTrainComposition;
    }

    @Override
    public void setGetSimpleTrainComposition(Boolean value) {
        this.getSimpleTrainComposition = value;
    }

    @Override
    public Boolean getGetTariff() {
        return this.getTariff;
    }

    @Override
    public void setGetTariff(Boolean value) {
        this.getTariff = value;
    }

    @Override
    public Boolean getGetTrainComposition() {
        return this.getTrainComposition;
    }

    @Override
    public void setGetTrainComposition(Boolean value) {
        this.getTrainComposition = value;
    }

    @Override
    public Boolean getIndoor() {
        return this.indoor;
    }

    @Override
    public void setIndoor(Boolean value) {
        this.indoor = value;
    }

    public String getJid() {
        return this.jid;
    }

    public void setJid(String value) {
        this.jid = value;
    }

    @Override
    public Boolean getLiveSearch() {
        return this.liveSearch;
    }

    @Override
    public void setLiveSearch(Boolean value) {
        this.liveSearch = value;
    }

    @Override
    public Integer getMaxChg() {
        return this.maxChg;
    }

    @Override
    public void setMaxChg(Integer value) {
        this.maxChg = value;
    }

    @Override
    public Integer getMaxChgTime() {
        return this.maxChgTime;
    }

    @Override
    public void setMaxChgTime(Integer value) {
        this.maxChgTime = value;
    }

    @Override
    public Integer getMinChgTime() {
        return this.minChgTime;
    }

    @Override
    public void setMinChgTime(Integer value) {
        this.minChgTime = value;
    }

    @Override
    public Boolean getOutFrwd() {
        return this.outFrwd;
    }

    @Override
    public void setOutFrwd(Boolean value) {
        this.outFrwd = value;
    }

    @Override
    public Boolean getPolySplitting() {
        return this.polySplitting;
    }

    @Override
    public void setPolySplitting(Boolean value) {
        this.polySplitting = value;
    }

    @Override
    public String getProgram() {
        return this.program;
    }

    @Override
    public void setProgram(String value) {
        this.program = value;
    }

    /**
     * Returns HCIPTSearchMode.STD unless setPt has stored another constant or null.
     */
    @Override
    public HCIPTSearchMode getPt() {
        return this.pt;
    }

    @Override
    public void setPt(HCIPTSearchMode value) {
        this.pt = value;
    }

    @Override
    public Boolean getRetFrwd() {
        return this.retFrwd;
    }

    @Override
    public void setRetFrwd(Boolean value) {
        this.retFrwd = value;
    }

    /**
     * Returns null on a fresh instance because sotMode has no initializer.
     */
    public HCISearchOnTripMode getSotMode() {
        return this.sotMode;
    }

    public void setSotMode(HCISearchOnTripMode value) {
        this.sotMode = value;
    }

    @Override
    public Integer getSupplChgTime() {
        return this.supplChgTime;
    }

    @Override
    public void setSupplChgTime(Integer value) {
        this.supplChgTime = value;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String value) {
        this.time = value;
    }

    @Override
    public Boolean getUshrp() {
        return this.ushrp;
    }

    /**
     * Like every setter in this class, it does no validation and has no effect beyond the
     * assignment.
     */
    @Override
    public void setUshrp(Boolean value) {
        this.ushrp = value;
    }

}
