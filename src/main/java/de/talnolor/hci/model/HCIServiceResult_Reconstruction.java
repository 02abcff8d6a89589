/*
 * Holds a service result as a plain bean whose fields match the first result class one for one.
 * Each field is @Expose-annotated and touched only by its own getter and setter, and no method
 * reads another field. The outward and return sides each get a group list, a connection list, a
 * global message list and B/F scroll-context strings. These sit alongside the common block, tariff
 * result and sotCtxt. Lists begin as empty ArrayLists and bfATS and bfIOSTS begin at 0, while
 * every other field stays null until set.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceResult_Reconstruction extends HCIServiceResult {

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
    * Initialized to an empty list so a direction with no connection groups still yields a list; a
    * setter called with null undoes that.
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

   /**
    * The annotation default and the initializer both give 0, keeping a newly built object
    * consistent with the declared default.
    */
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
    * Hands back the field's own list; no defensive copy is made, so callers share it with this
    * result.
    */
   public List<HCIConnectionScoreGroup> getOutConGrpL() {
      return outConGrpL;
   }
   /**
    * Keeps whatever reference arrives, including null.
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
    * For a new object this returns 0; after setBfATS(null) it returns null, which throws
    * NullPointerException if unboxed.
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
    * fpB and the other String fields have no initializer and so return null until set.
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
