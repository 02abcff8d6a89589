/*
 * Carries the result of a trip search in @Expose fields, with getters and setters marked @Override
 * that implement methods declared in HCIServiceResult_GenericTripSearch or HCIServiceResult. Six
 * list fields come in out and ret pairs of connection groups, connections and messages. They start
 * as empty ArrayLists, so a fresh instance returns empty lists rather than null. The single fields
 * hold an HCICommon, a context, a tariff result, strings, and two Integer values that start at 0;
 * the other references start as null. Getters hand out the stored reference and setters keep the
 * one passed in, so changes made through a returned list show up in this object.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/***********************************************************************************************************************
 * HCIServiceResult_TripSearch
 **********************************************************************************************************************/

public class HCIServiceResult_TripSearch extends HCIServiceResult implements HCIServiceResult_GenericTripSearch
{


  //*******************************************
  // List fields
  //*******************************************

  @Expose
  private List<HCIConnectionScoreGroup> outConGrpL = new ArrayList<HCIConnectionScoreGroup>();
  /**
   * Empty on creation; getOutConL returns this same list, so adding to it changes the result in
   * place.
   */
  @Expose
  private List<HCIConnection> outConL = new ArrayList<HCIConnection>();
  @Expose
  private List<HCIMessage> outGlobMsgL = new ArrayList<HCIMessage>();
  /**
   * Mirrors outConGrpL for the ret side and also starts as an empty list.
   */
  @Expose
  private List<HCIConnectionScoreGroup> retConGrpL = new ArrayList<HCIConnectionScoreGroup>();
  @Expose
  private List<HCIConnection> retConL = new ArrayList<HCIConnection>();
  @Expose
  private List<HCIMessage> retGlobMsgL = new ArrayList<HCIMessage>();


  //*******************************************
  // Single fields
  //*******************************************

  @Expose
  private HCICommon common;
  @Expose
  @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a",
          "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
  private HCISOTContext sotCtxt;
  @Expose
  private HCITariffResult trfRes;
  @Expose
  @DefaultValue("0")
  @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a",
          "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
  private Integer bfATS = 0;
  /**
   * Set up like bfATS, with the same 0 start and the same tag list.
   */
  @Expose
  @DefaultValue("0")
  @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a",
          "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
  private Integer bfIOSTS = 0;
  /**
   * fpB and fpE, like planrtTS and the four context strings, have no initializer and stay null
   * until set.
   */
  @Expose
  private String fpB;
  @Expose
  private String fpE;
  /**
   * Paired with retCtxScrB and retCtxScrF below; the out and ret string groups have the same
   * layout.
   */
  @Expose
  private String outCtxScrB;
  @Expose
  private String outCtxScrF;
  @Expose
  private String planrtTS;
  @Expose
  private String retCtxScrB;
  @Expose
  private String retCtxScrF;



  //********************************************************************************************************************
  // public methods
  //********************************************************************************************************************



  //*******************************************
  // Getters / Setters
  //*******************************************


  /**********
   * getCommon
   */
  @Override
  public HCICommon getCommon()
  {
    return common;
  }


  /**********
   * setCommon
   */
  @Override
  public void setCommon(HCICommon common)
  {
    // Overwrites any earlier HCICommon reference; nothing else in this class reads the field.
    this.common = common;
  }


  /**********
   * getOutConGrpL
   */
  @Override
  public List<HCIConnectionScoreGroup> getOutConGrpL()
  {
    return outConGrpL;
  }


  /**********
   * setOutConGrpL
   */
  @Override
  public void setOutConGrpL(List<HCIConnectionScoreGroup> outConGrpL)
  {
    // Stores the passed list itself, so passing null makes getOutConGrpL return null instead of
    // the empty default.
    this.outConGrpL = outConGrpL;
  }


  /**********
   * getOutConL
   */
  @Override
  public List<HCIConnection> getOutConL()
  {
    return outConL;
  }


  /**********
   * setOutConL
   */
  @Override
  public void setOutConL(List<HCIConnection> outConL)
  {
    this.outConL = outConL;
  }


  /**********
   * getOutGlobMsgL
   */
  @Override
  public List<HCIMessage> getOutGlobMsgL()
  {
    return outGlobMsgL;
  }


  /**********
   * setOutGlobMsgL
   */
  @Override
  public void setOutGlobMsgL(List<HCIMessage> outGlobMsgL)
  {
    this.outGlobMsgL = outGlobMsgL;
  }


  /**********
   * getRetConGrpL
   */
  @Override
  public List<HCIConnectionScoreGroup> getRetConGrpL()
  {
    return retConGrpL;
  }


  /**********
   * setRetConGrpL
   */
  @Override
  public void setRetConGrpL(List<HCIConnectionScoreGroup> retConGrpL)
  {
    this.retConGrpL = retConGrpL;
  }


  /**********
   * getRetConL
   */
  @Override
  public List<HCIConnection> getRetConL()
  {
    return retConL;
  }


  /**********
   * setRetConL
   */
  @Override
  public void setRetConL(List<HCIConnection> retConL)
  {
    this.retConL = retConL;
  }


  /**********
   * getRetGlobMsgL
   */
  @Override
  public List<HCIMessage> getRetGlobMsgL()
  {
    return retGlobMsgL;
  }


  /**********
   * setRetGlobMsgL
   */
  @Override
  public void setRetGlobMsgL(List<HCIMessage> retGlobMsgL)
  {
    this.retGlobMsgL = retGlobMsgL;
  }


  /**********
   * getSotCtxt
   */
  @Override
  public HCISOTContext getSotCtxt()
  {
    return sotCtxt;
  }


  /**********
   * setSotCtxt
   */
  @Override
  public void setSotCtxt(HCISOTContext sotCtxt)
  {
    this.sotCtxt = sotCtxt;
  }


  /**********
   * getTrfRes
   */
  @Override
  public HCITariffResult getTrfRes()
  {
    // Returns null until a value is stored, since trfRes has no initializer.
    return trfRes;
  }


  /**********
   * setTrfRes
   */
  @Override
  public void setTrfRes(HCITariffResult trfRes)
  {
    this.trfRes = trfRes;
  }


  /**********
   * getBfATS
   */
  @Override
  public Integer getBfATS()
  {
    return bfATS;
  }


  /**********
   * setBfATS
   */
  @Override
  public void setBfATS(Integer bfATS)
  {
    // Accepts null, which would replace the 0 default, so readers that unbox getBfATS must allow
    // for that.
    this.bfATS = bfATS;
  }


  /**********
   * getBfIOSTS
   */
  @Override
  public Integer getBfIOSTS()
  {
    return bfIOSTS;
  }


  /**********
   * setBfIOSTS
   */
  @Override
  public void setBfIOSTS(Integer bfIOSTS)
  {
    this.bfIOSTS = bfIOSTS;
  }

  
  /**********
   * getFpB
   */
  @Override
  public String getFpB()
  {
    return fpB;
  }


  /**********
   * setFpB
   */
  @Override
  public void setFpB(String fpB)
  {
    this.fpB = fpB;
  }


  /**********
   * getFpE
   */
  @Override
  public String getFpE()
  {
    return fpE;
  }


  /**********
   * setFpE
   */
  @Override
  public void setFpE(String fpE)
  {
    this.fpE = fpE;
  }


  /**********
   * getOutCtxScrB
   */
  @Override
  public String getOutCtxScrB()
  {
    return outCtxScrB;
  }


  /**********
   * setOutCtxScrB
   */
  @Override
  public void setOutCtxScrB(String outCtxScrB)
  {
    this.outCtxScrB = outCtxScrB;
  }


  /**********
   * getOutCtxScrF
   */
  @Override
  public String getOutCtxScrF()
  {
    return outCtxScrF;
  }


  /**********
   * setOutCtxScrF
   */
  @Override
  public void setOutCtxScrF(String outCtxScrF)
  {
    this.outCtxScrF = outCtxScrF;
  }


  /**********
   * getPlanrtTS
   */
  @Override
  public String getPlanrtTS()
  {
    return planrtTS;
  }


  /**********
   * setPlanrtTS
   */
  @Override
  public void setPlanrtTS(String planrtTS)
  {
    this.planrtTS = planrtTS;
  }


  /**********
   * getRetCtxScrB
   */
  @Override
  public String getRetCtxScrB()
  {
    return retCtxScrB;
  }


  /**********
   * setRetCtxScrB
   */
  @Override
  public void setRetCtxScrB(String retCtxScrB)
  {
    this.retCtxScrB = retCtxScrB;
  }


  /**********
   * getRetCtxScrF
   */
  @Override
  public String getRetCtxScrF()
  {
    // Returns null on a fresh instance, because retCtxScrF has no initializer.
    return retCtxScrF;
  }


  /**********
   * setRetCtxScrF
   */
  @Override
  public void setRetCtxScrF(String retCtxScrF)
  {
    this.retCtxScrF = retCtxScrF;
  }

} //class HCIServiceResult_TripSearch
