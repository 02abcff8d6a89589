/*
 * Holds a service result as a plain bean: each field carries @Expose and is read or written only
 * through its own getter and setter, and no method looks at any other field. Outward and return
 * data sit in parallel fields. Each side has grouped connections, single connections, global
 * messages and a pair of scroll-context strings ending in B and F. These sit next to the common
 * block, tariff result and sotCtxt. The lists start empty and the two Integer fields start at 0,
 * so a fresh instance returns no null for those until a setter stores one.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_PartialSearch extends HCIServiceResult {

   @Expose 
   private HCICommon common;

   @Expose 
   private String fpB;

   @Expose 
   private String fpE;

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

   @Expose
   @Extension({"DB.R15.04.a", "DB.R15.06.a", "DB.R15.12.a", "DB.R15.12.b", "DB.R16.06.a", "DB.R16.08.a", "DB.R16.10.a", "DB.R16.12.a", "DB.R17.08.a", "DB.R17.10.a", "DB.R18.04.a", "DB.R18.04.b", "DB.R18.06.b", "DB.R19.04.a"})
   private HCISOTContext sotCtxt;

   @Expose 
   private HCITariffResult trfRes;

   /**
    * Each list starts as an empty ArrayList rather than null, so a direction with no entries still
    * reads as an empty list; the setters can still replace it with null.
    */
   @Expose 
   private List<HCIConnectionScoreGroup> outConGrpL = new ArrayList<>();

   @Expose 
   private List<HCIConnection> outConL = new ArrayList<>();

   @Expose 
   private List<HCIMessage> outGlobMsgL = new ArrayList<>();

   @Expose 
   private List<HCIConnectionScoreGroup> retConGrpL = new ArrayList<>();

   @Expose 
   private List<HCIConnection> retConL = new ArrayList<>();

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

   public HCICommon getCommon() {
      return common;
   }
   public void setCommon(HCICommon common) {
      this.common = common;
   }

   /**
    * Returns the stored list itself, not a copy, so adding to the returned list changes this
    * result.
    */
   public List<HCIConnectionScoreGroup> getOutConGrpL() {
      return outConGrpL;
   }
   /**
    * Stores the given reference as is; passing null makes getOutConGrpL return null afterwards.
    */
   public void setOutConGrpL(List<HCIConnectionScoreGroup> outConGrpL) {
      this.outConGrpL = outConGrpL;
   }

   public List<HCIConnection> getOutConL() {
      return outConL;
   }
   public void setOutConL(List<HCIConnection> outConL) {
      this.outConL = outConL;
   }

   public List<HCIMessage> getOutGlobMsgL() {
      return outGlobMsgL;
   }
   public void setOutGlobMsgL(List<HCIMessage> outGlobMsgL) {
      this.outGlobMsgL = outGlobMsgL;
   }

   public List<HCIConnectionScoreGroup> getRetConGrpL() {
      return retConGrpL;
   }
   public void setRetConGrpL(List<HCIConnectionScoreGroup> retConGrpL) {
      this.retConGrpL = retConGrpL;
   }

   public List<HCIConnection> getRetConL() {
      return retConL;
   }
   public void setRetConL(List<HCIConnection> retConL) {
      this.retConL = retConL;
   }

   public List<HCIMessage> getRetGlobMsgL() {
      return retGlobMsgL;
   }
   public void setRetGlobMsgL(List<HCIMessage> retGlobMsgL) {
      this.retGlobMsgL = retGlobMsgL;
   }

   public HCISOTContext getSotCtxt() {
      return sotCtxt;
   }
   public void setSotCtxt(HCISOTContext sotCtxt) {
      this.sotCtxt = sotCtxt;
   }

   public HCITariffResult getTrfRes() {
      return trfRes;
   }
   public void setTrfRes(HCITariffResult trfRes) {
      this.trfRes = trfRes;
   }

   /**
    * The Integer is 0 for a new object but becomes null after setBfATS(null), and unboxing it to
    * int then throws NullPointerException.
    */
   public Integer getBfATS() {
      return bfATS;
   }
   public void setBfATS(Integer bfATS) {
      this.bfATS = bfATS;
   }

   public Integer getBfIOSTS() {
      return bfIOSTS;
   }
   public void setBfIOSTS(Integer bfIOSTS) {
      this.bfIOSTS = bfIOSTS;
   }

   /**
    * fpB and the other String fields have no initializer, so each returns null until its setter
    * stores a value.
    */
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

   public String getOutCtxScrB() {
      return outCtxScrB;
   }
   public void setOutCtxScrB(String outCtxScrB) {
      this.outCtxScrB = outCtxScrB;
   }

   public String getOutCtxScrF() {
      return outCtxScrF;
   }
   public void setOutCtxScrF(String outCtxScrF) {
      this.outCtxScrF = outCtxScrF;
   }

   public String getPlanrtTS() {
      return planrtTS;
   }
   public void setPlanrtTS(String planrtTS) {
      this.planrtTS = planrtTS;
   }

   public String getRetCtxScrB() {
      return retCtxScrB;
   }
   public void setRetCtxScrB(String retCtxScrB) {
      this.retCtxScrB = retCtxScrB;
   }

   public String getRetCtxScrF() {
      return retCtxScrF;
   }
   public void setRetCtxScrF(String retCtxScrF) {
      this.retCtxScrF = retCtxScrF;
   }

}
