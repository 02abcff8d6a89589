/*
 * Carries a result in the same field layout as the partial-search and reconstruction results, but
 * also implements HCIServiceResult_GenericTripSearch. Code written against that interface can
 * therefore read or fill it without knowing the concrete class. Every accessor is marked @Override
 * and only reads or writes its one field; no method checks or combines values. Outward and return
 * data sit in parallel field sets. The list fields start empty, while bfATS and bfIOSTS start at
 * 0.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_SearchOnTrip extends HCIServiceResult implements HCIServiceResult_GenericTripSearch {

   /**
    * The common block has no initializer, unlike the lists, so it is null until setCommon is
    * called.
    */
   @Expose 
   private HCICommon common;

   /**
    * fpB, fpE and planrtTS are plain strings with no initializer or default annotation, so each
    * stays null unless a setter stores a value.
    */
   @Expose 
   private String fpB;

   @Expose 
   private String fpE;

   /// Outward connections scrolling context (more into the past, i.e. before beg of f.scroller list)
   @Expose 
   private String outCtxScrB;

   /// Outward connections scrolling context (more into the future, i.e. after end of f.scroller list)
   @Expose 
   private String outCtxScrF;

   @Expose 
   private String planrtTS;

   /// Return connections scrolling context (more into the past, i.e. before beg of f.scroller list)
   @Expose 
   private String retCtxScrB;

   /// Return connections scrolling context (more into the future, i.e. after end of f.scroller list)
   @Expose 
   private String retCtxScrF;

   /// SOT context
   @Expose
   @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
   private HCISOTContext sotCtxt;

   /// Tariff result
   @Expose 
   private HCITariffResult trfRes;

   /// List of outward connections, as groups
   @Expose 
   private List<HCIConnectionScoreGroup> outConGrpL = new ArrayList<>();

   /// List of outward connections, individually
   @Expose 
   private List<HCIConnection> outConL = new ArrayList<>();

   /// List of global messages (valid for the entire result set)
   @Expose 
   private List<HCIMessage> outGlobMsgL = new ArrayList<>();

   /// List of return connections, as groups
   @Expose 
   private List<HCIConnectionScoreGroup> retConGrpL = new ArrayList<>();

   /// List of return connections, individually
   @Expose 
   private List<HCIConnection> retConL = new ArrayList<>();

   /// List of return global messages (valid for the entire result set)
   @Expose 
   private List<HCIMessage> retGlobMsgL = new ArrayList<>();

   @DefaultValue("0")
   @Expose
   @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
   private Integer bfATS = 0;

   @DefaultValue("0")
   @Expose
   @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
   private Integer bfIOSTS = 0;

   @Override
   public HCICommon getCommon() {
      return common;
   }
   @Override
   public void setCommon(HCICommon common) {
      this.common = common;
   }

   /**
    * Returns the stored list reference, so a caller going through the interface and adding groups
    * changes this object directly.
    */
   @Override
   public List<HCIConnectionScoreGroup> getOutConGrpL() {
      return outConGrpL;
   }
   @Override
   public void setOutConGrpL(List<HCIConnectionScoreGroup> outConGrpL) {
      // No copy or null check: the caller's list becomes the field, and later changes the caller
      // makes to that list show up here.
      this.outConGrpL = outConGrpL;
   }

   @Override
   public List<HCIConnection> getOutConL() {
      return outConL;
   }
   @Override
   public void setOutConL(List<HCIConnection> outConL) {
      this.outConL = outConL;
   }

   @Override
   public List<HCIMessage> getOutGlobMsgL() {
      return outGlobMsgL;
   }
   @Override
   public void setOutGlobMsgL(List<HCIMessage> outGlobMsgL) {
      this.outGlobMsgL = outGlobMsgL;
   }

   @Override
   public List<HCIConnectionScoreGroup> getRetConGrpL() {
      return retConGrpL;
   }
   @Override
   public void setRetConGrpL(List<HCIConnectionScoreGroup> retConGrpL) {
      this.retConGrpL = retConGrpL;
   }

   @Override
   public List<HCIConnection> getRetConL() {
      return retConL;
   }
   @Override
   public void setRetConL(List<HCIConnection> retConL) {
      this.retConL = retConL;
   }

   @Override
   public List<HCIMessage> getRetGlobMsgL() {
      return retGlobMsgL;
   }
   @Override
   public void setRetGlobMsgL(List<HCIMessage> retGlobMsgL) {
      this.retGlobMsgL = retGlobMsgL;
   }

   @Override
   public HCISOTContext getSotCtxt() {
      return sotCtxt;
   }
   @Override
   public void setSotCtxt(HCISOTContext sotCtxt) {
      this.sotCtxt = sotCtxt;
   }

   @Override
   public HCITariffResult getTrfRes() {
      return trfRes;
   }
   @Override
   public void setTrfRes(HCITariffResult trfRes) {
      this.trfRes = trfRes;
   }

   /**
    * Returns the boxed value; callers unboxing to int get NullPointerException only if null was
    * set earlier.
    */
   @Override
   public Integer getBfATS() {
      return bfATS;
   }
   @Override
   public void setBfATS(Integer bfATS) {
      this.bfATS = bfATS;
   }

   @Override
   public Integer getBfIOSTS() {
      return bfIOSTS;
   }
   @Override
   public void setBfIOSTS(Integer bfIOSTS) {
      this.bfIOSTS = bfIOSTS;
   }

   @Override
   public String getFpB() {
      return fpB;
   }
   @Override
   public void setFpB(String fpB) {
      this.fpB = fpB;
   }

   @Override
   public String getFpE() {
      return fpE;
   }
   @Override
   public void setFpE(String fpE) {
      this.fpE = fpE;
   }

   /**
    * The scroll-context strings are returned exactly as stored; nothing here relates the B and F
    * values to each other or to the connection lists.
    */
   @Override
   public String getOutCtxScrB() {
      return outCtxScrB;
   }
   @Override
   public void setOutCtxScrB(String outCtxScrB) {
      this.outCtxScrB = outCtxScrB;
   }

   @Override
   public String getOutCtxScrF() {
      return outCtxScrF;
   }
   @Override
   public void setOutCtxScrF(String outCtxScrF) {
      this.outCtxScrF = outCtxScrF;
   }

   @Override
   public String getPlanrtTS() {
      return planrtTS;
   }
   @Override
   public void setPlanrtTS(String planrtTS) {
      this.planrtTS = planrtTS;
   }

   @Override
   public String getRetCtxScrB() {
      return retCtxScrB;
   }
   @Override
   public void setRetCtxScrB(String retCtxScrB) {
      this.retCtxScrB = retCtxScrB;
   }

   @Override
   public String getRetCtxScrF() {
      return retCtxScrF;
   }
   @Override
   public void setRetCtxScrF(String retCtxScrF) {
      this.retCtxScrF = retCtxScrF;
   }

}
