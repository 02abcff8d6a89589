/*
 * Holds the parameters of a partial search request as a mutable bean extending HCIServiceRequest:
 * location, filter and reconstruction lists, a few nested parameter objects, and scalar flags,
 * limits and strings. Every field carries @Expose and is reached only through a plain getter and
 * setter pair, with no checks or logic between them. List fields start as empty ArrayLists. Fields
 * with a @DefaultValue annotation are initialised to that same value, so a newly built request
 * already carries those defaults. Setters store the given reference directly, so a caller keeps
 * sharing any list it passes in.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no constructor, so the field initializers below run at construction and supply every
 * starting value.
 */
public class HCIServiceRequest_PartialSearch extends HCIServiceRequest {

  /**
   * Starts empty rather than null, so getAntiViaLocL can be iterated or appended to without a null
   * check unless a caller has set null.
   */
  @Expose
  private List<HCIAntiViaLocation> antiViaLocL = new ArrayList<>();

  /**
   * Has no initializer, so it stays null until setEcoParams is called; psLocation, trfReq,
   * program, psTime and the four bf strings behave the same way.
   */
  @Expose
  private HCIEcoParams ecoParams;

  @Expose
  private List<HCIGisFilter> gisFltrL = new ArrayList<>();

  @Expose
  @Extension("MMILUX.4")
  private List<HCIGisLocation> gisLocL = new ArrayList<>();

  @Expose
  private List<HCIGisPreferredLocation> gisPrefLocL = new ArrayList<>();

  @Expose
  private List<HCIJourneyFilter> jnyFltrL = new ArrayList<>();

  @Expose
  private List<HCILocation> prefLocL = new ArrayList<>();

  @Expose
  private HCILocation psLocation;

  /**
   * Outward and return reconstructions are kept in two lists whose initial instances are separate
   * objects, so adding to one does not affect the other unless a setter makes them share one list.
   */
  @Expose
  private List<HCIReconstruction> psOutReconL = new ArrayList<>();

  @Expose
  private List<HCIReconstruction> psRetReconL = new ArrayList<>();

  @Expose
  private HCITariffRequest trfReq;

  @Expose
  private List<HCIViaLocation> viaLocL = new ArrayList<>();

  @Expose
  @Extension({ "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a" })
  private String bfAndroidEnd;

  @Expose
  @Extension({ "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a" })
  private String bfAndroidStart;

  @Expose
  @Extension({ "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a" })
  private String bfIOSEnd;

  @Expose
  @Extension({ "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a" })
  private String bfIOSStart;

  @DefaultValue("720")
  @Expose
  @Extension({ "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a" })
  private Integer cMZE = 720;

  @DefaultValue("0")
  @Expose
  @Extension({ "DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a" })
  private Integer cTFS = 0;

  @DefaultValue("false")
  @Expose
  private Boolean economic = false;

  /**
   * Defaults to 0, while maxChgTime, minChgTime and supplChgTime default to -1.
   */
  @DefaultValue("0")
  @Expose
  private Integer extChgTime = 0;

  @DefaultValue("false")
  @Expose
  private Boolean getAltCoordinates = false;

  @DefaultValue("false")
  @Expose
  private Boolean getAnnotations = false;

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
  private Boolean getLastPass = false;

  @DefaultValue("false")
  @Expose
  private Boolean getPasslist = false;

  @DefaultValue("false")
  @Expose
  private Boolean getPolyline = false;

  @DefaultValue("false")
  @Expose
  private Boolean getSimpleTrainComposition = false;

  /**
   * The only Boolean field in this class that starts true; every other Boolean with a default
   * starts false.
   */
  @DefaultValue("true")
  @Expose
  private Boolean getTariff = true;

  @DefaultValue("false")
  @Expose
  private Boolean getTrainComposition = false;

  @DefaultValue("1000")
  @Expose
  private Integer maxChg = 1000;

  @DefaultValue("-1")
  @Expose
  private Integer maxChgTime = -1;

  @DefaultValue("-1")
  @Expose
  private Integer minChgTime = -1;

  @DefaultValue("false")
  @Expose
  private Boolean polySplitting = false;

  @Expose
  private String program;

  @Expose
  private Boolean psBackward;

  @DefaultValue("-1")
  @Expose
  private Integer supplChgTime = -1;

  @Expose
  private String psTime;

  @DefaultValue("false")
  @Expose
  private Boolean ushrp = false;

  /**
   * Returns the live list, not a copy, so changes made through the result alter this request.
   */
  public List<HCIAntiViaLocation> getAntiViaLocL() {
    return antiViaLocL;
  }

  /**
   * Stores the reference as given; passing null replaces the initial empty list, and later changes
   * to the caller's list show up here.
   */
  public void setAntiViaLocL(List<HCIAntiViaLocation> value) {
    this.antiViaLocL = value;
  }

  public HCIEcoParams getEcoParams() {
    return ecoParams;
  }

  public void setEcoParams(HCIEcoParams value) {
    this.ecoParams = value;
  }

  public List<HCIGisFilter> getGisFltrL() {
    return gisFltrL;
  }

  public void setGisFltrL(List<HCIGisFilter> value) {
    this.gisFltrL = value;
  }

  public List<HCIGisLocation> getGisLocL() {
    return gisLocL;
  }

  public void setGisLocL(List<HCIGisLocation> value) {
    this.gisLocL = value;
  }

  public List<HCIGisPreferredLocation> getGisPrefLocL() {
    return gisPrefLocL;
  }

  public void setGisPrefLocL(List<HCIGisPreferredLocation> value) {
    this.gisPrefLocL = value;
  }

  public List<HCIJourneyFilter> getJnyFltrL() {
    return jnyFltrL;
  }

  public void setJnyFltrL(List<HCIJourneyFilter> value) {
    this.jnyFltrL = value;
  }

  public List<HCILocation> getPrefLocL() {
    return prefLocL;
  }

  public void setPrefLocL(List<HCILocation> value) {
    this.prefLocL = value;
  }

  public HCILocation getPsLocation() {
    return psLocation;
  }

  public void setPsLocation(HCILocation value) {
    this.psLocation = value;
  }

  public List<HCIReconstruction> getPsOutReconL() {
    return psOutReconL;
  }

  public void setPsOutReconL(List<HCIReconstruction> value) {
    this.psOutReconL = value;
  }

  public List<HCIReconstruction> getPsRetReconL() {
    return psRetReconL;
  }

  public void setPsRetReconL(List<HCIReconstruction> value) {
    this.psRetReconL = value;
  }

  public HCITariffRequest getTrfReq() {
    return trfReq;
  }

  public void setTrfReq(HCITariffRequest value) {
    this.trfReq = value;
  }

  public List<HCIViaLocation> getViaLocL() {
    return viaLocL;
  }

  public void setViaLocL(List<HCIViaLocation> value) {
    this.viaLocL = value;
  }

  public String getBfAndroidEnd() {
    return bfAndroidEnd;
  }

  public void setBfAndroidEnd(String value) {
    this.bfAndroidEnd = value;
  }

  public String getBfAndroidStart() {
    return bfAndroidStart;
  }

  public void setBfAndroidStart(String value) {
    this.bfAndroidStart = value;
  }

  public String getBfIOSEnd() {
    return bfIOSEnd;
  }

  public void setBfIOSEnd(String value) {
    this.bfIOSEnd = value;
  }

  public String getBfIOSStart() {
    return bfIOSStart;
  }

  public void setBfIOSStart(String value) {
    this.bfIOSStart = value;
  }

  /**
   * Returns the boxed value, which is null after setCMZE(null); unboxing that to int throws
   * NullPointerException.
   */
  public Integer getCMZE() {
    return cMZE;
  }

  /**
   * Accepts any Integer, including null and negatives; no range is enforced here.
   */
  public void setCMZE(Integer value) {
    this.cMZE = value;
  }

  public Integer getCTFS() {
    return cTFS;
  }

  public void setCTFS(Integer value) {
    this.cTFS = value;
  }

  public Boolean getEconomic() {
    return economic;
  }

  public void setEconomic(Boolean value) {
    this.economic = value;
  }

  public Integer getExtChgTime() {
    return extChgTime;
  }

  public void setExtChgTime(Integer value) {
    this.extChgTime = value;
  }

  public Boolean getGetAltCoordinates() {
    return getAltCoordinates;
  }

  public void setGetAltCoordinates(Boolean value) {
    this.getAltCoordinates = value;
  }

  public Boolean getGetAnnotations() {
    return getAnnotations;
  }

  public void setGetAnnotations(Boolean value) {
    this.getAnnotations = value;
  }

  public Boolean getGetEco() {
    return getEco;
  }

  public void setGetEco(Boolean value) {
    this.getEco = value;
  }

  public Boolean getGetEcoCmp() {
    return getEcoCmp;
  }

  public void setGetEcoCmp(Boolean value) {
    this.getEcoCmp = value;
  }

  public Boolean getGetIST() {
    return getIST;
  }

  public void setGetIST(Boolean value) {
    this.getIST = value;
  }

  public Boolean getGetLastPass() {
    return getLastPass;
  }

  public void setGetLastPass(Boolean value) {
    this.getLastPass = value;
  }

  public Boolean getGetPasslist() {
    return getPasslist;
  }

  public void setGetPasslist(Boolean value) {
    this.getPasslist = value;
  }

  public Boolean getGetPolyline() {
    return getPolyline;
  }

  public void setGetPolyline(Boolean value) {
    this.getPolyline = value;
  }

  public Boolean getGetSimpleTrainComposition() {
    return getSimpleTrainComposition;
  }

  public void setGetSimpleTrainComposition(Boolean value) {
    this.getSimpleTrainComposition = value;
  }

  public Boolean getGetTariff() {
    return getTariff;
  }

  public void setGetTariff(Boolean value) {
    this.getTariff = value;
  }

  public Boolean getGetTrainComposition() {
    return getTrainComposition;
  }

  public void setGetTrainComposition(Boolean value) {
    this.getTrainComposition = value;
  }

  public Integer getMaxChg() {
    return maxChg;
  }

  public void setMaxChg(Integer value) {
    this.maxChg = value;
  }

  /**
   * Starts at -1 from the field initializer, and no minimum or maximum is enforced between
   * maxChgTime and minChgTime.
   */
  public Integer getMaxChgTime() {
    return maxChgTime;
  }

  public void setMaxChgTime(Integer value) {
    this.maxChgTime = value;
  }

  public Integer getMinChgTime() {
    return minChgTime;
  }

  public void setMinChgTime(Integer value) {
    this.minChgTime = value;
  }

  public Boolean getPolySplitting() {
    return polySplitting;
  }

  public void setPolySplitting(Boolean value) {
    this.polySplitting = value;
  }

  public String getProgram() {
    return program;
  }

  public void setProgram(String value) {
    this.program = value;
  }

  /**
   * Returns null on a new object, since psBackward has no default.
   */
  public Boolean getPsBackward() {
    return psBackward;
  }

  public void setPsBackward(Boolean value) {
    this.psBackward = value;
  }

  public String getPsTime() {
    return psTime;
  }

  public void setPsTime(String value) {
    this.psTime = value;
  }

  public Integer getSupplChgTime() {
    return supplChgTime;
  }

  public void setSupplChgTime(Integer value) {
    this.supplChgTime = value;
  }

  public Boolean getUshrp() {
    return ushrp;
  }

  public void setUshrp(Boolean value) {
    this.ushrp = value;
  }

}
