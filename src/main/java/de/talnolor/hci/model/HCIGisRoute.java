package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

import java.util.ArrayList;
import java.util.List;

/**
 * Data model for one GIS route, mapped by de.talnolor.gson. The list fields start as empty
 * ArrayLists, so a fresh object never returns null for them. A setter can still store null.
 */
public class HCIGisRoute {

   /**
    * The aZ* and dZ* fields are tied to the VAO.10 extension only.
    */
   @Expose
   @Extension("VAO.10")
   private String aZId;
   @Expose
   @Extension("VAO.10")
   private String aZName;
   @Expose
   @Extension("VAO.10")
   private String aZUrl;
   @Expose
   private String ctx;
   @Expose
   @Extension("VAO.10")
   private String dZId;
   @Expose
   @Extension("VAO.10")
   private String dZName;
   @Expose
   @Extension("VAO.10")
   private String dZUrl;
   @DefaultValue("0")
   @Expose
   private Integer dirGeo = 0;
   @Expose
   private String dirTxt;
   @DefaultValue("-1")
   @Expose
   private Integer dist = -1;
   /**
    * The dur* fields are kept as strings and are never parsed into numbers in this class.
    */
   @Expose
   private String durR;
   @Expose
   private String durS;
   @Expose
   private String durST;
   @Expose
   private String durW2C;
   @Expose
   private String durW2D;
   /**
    * getDescr and getPoly default to true through the constructor, not through initializers. Any
    * new constructor must set them too.
    */
   @DefaultValue("true")
   @Expose
   private Boolean getDescr;
   @DefaultValue("true")
   @Expose
   private Boolean getPoly;
   /**
    * The default "U" corresponds to HCIGisProvider.U, which the constructor assigns.
    */
   @DefaultValue("U")
   @Expose
   private HCIGisProvider gisPrvr;
   @Expose
   private String gisPrvrCtx;
   /**
    * The altitude, slope and index fields have no default, so their getters may return null.
    */
   @Expose
   private Integer maxAlt;
   @Expose
   private Integer maxNegSlope;
   @Expose
   private Integer maxPosSlope;
   @Expose
   private Integer minAlt;
   @Expose
   private Integer negAlt;
   @Expose
   private HCIPolylineGroup polyG;
   @Expose
   private Integer posAlt;
   @Expose
   private Integer prodX;
   @Expose
   private Integer prvX;
   @Expose
   private Integer resLDrawStyleX;
   @Expose
   private Integer sumLDrawStyleX;
   /**
    * Getters return the live list, and setters store the given reference without copying. Changes
    * through either are shared with the caller.
    */
   @Expose
   private List<HCIMessage> msgL = new ArrayList<HCIMessage>();
   @Expose
   private List<HCIPolylineGroup> polyGAltL = new ArrayList<HCIPolylineGroup>();
   @Expose
   private List<Integer> rRefL = new ArrayList<Integer>();
   @Expose
   private List<HCIGisRouteSegment> segL = new ArrayList<HCIGisRouteSegment>();
   @Expose
   private List<HCITrafficMessage> trffMsgL = new ArrayList<HCITrafficMessage>();
   
   /**
    * Only the Boolean and enum defaults are set here. dirGeo, dist and the lists already have
    * their values from field initializers.
    */
   public HCIGisRoute() {
      Boolean encodeDecodeValue = true;
      getDescr = encodeDecodeValue;
      getPoly = encodeDecodeValue;
      gisPrvr = HCIGisProvider.U;
   }

   /**
    * 
    * @return
    *     The msgL
    */
   public List<HCIMessage> getMsgL() {
      return msgL;
   }

   /**
    * 
    * @param msgL
    *     The msgL
    */
   public void setMsgL(List<HCIMessage> msgL) {
      this.msgL = msgL;
   }

   /**
    * 
    * @return
    *     The polyG
    */
   public HCIPolylineGroup getPolyG() {
      return polyG;
   }

   /**
    * 
    * @param polyG
    *     The polyG
    */
   public void setPolyG(HCIPolylineGroup polyG) {
      this.polyG = polyG;
   }

   /**
    * 
    * @return
    *     The polyGAltL
    */
   public List<HCIPolylineGroup> getPolyGAltL() {
      return polyGAltL;
   }

   /**
    * 
    * @param polyGAltL
    *     The polyGAltL
    */
   public void setPolyGAltL(List<HCIPolylineGroup> polyGAltL) {
      this.polyGAltL = polyGAltL;
   }

   /**
    * 
    * @return
    *     The rRefL
    */
   public List<Integer> getRRefL() {
      return rRefL;
   }

   /**
    * 
    * @param rRefL
    *     The rRefL
    */
   public void setRRefL(List<Integer> rRefL) {
      this.rRefL = rRefL;
   }

   /**
    * 
    * @return
    *     The segL
    */
   public List<HCIGisRouteSegment> getSegL() {
      return segL;
   }

   /**
    * 
    * @param segL
    *     The segL
    */
   public void setSegL(List<HCIGisRouteSegment> segL) {
      this.segL = segL;
   }

   /**
    * 
    * @return
    *     The trffMsgL
    */
   public List<HCITrafficMessage> getTrffMsgL() {
      return trffMsgL;
   }

   /**
    * 
    * @param trffMsgL
    *     The trffMsgL
    */
   public void setTrffMsgL(List<HCITrafficMessage> trffMsgL) {
      this.trffMsgL = trffMsgL;
   }

   /**
    * 
    * @return
    *     The aZId
    */
   public String getAZId() {
      return aZId;
   }

   /**
    * 
    * @param aZId
    *     The aZId
    */
   public void setAZId(String aZId) {
      this.aZId = aZId;
   }

   /**
    * 
    * @return
    *     The aZName
    */
   public String getAZName() {
      return aZName;
   }

   /**
    * 
    * @param aZName
    *     The aZName
    */
   public void setAZName(String aZName) {
      this.aZName = aZName;
   }

   /**
    * 
    * @return
    *     The aZUrl
    */
   public String getAZUrl() {
      return aZUrl;
   }

   /**
    * 
    * @param aZUrl
    *     The aZUrl
    */
   public void setAZUrl(String aZUrl) {
      this.aZUrl = aZUrl;
   }

   /**
    * 
    * @return
    *     The ctx
    */
   public String getCtx() {
      return ctx;
   }

   /**
    * 
    * @param ctx
    *     The ctx
    */
   public void setCtx(String ctx) {
      this.ctx = ctx;
   }

   /**
    * 
    * @return
    *     The dZId
    */
   public String getDZId() {
      return dZId;
   }

   /**
    * 
    * @param dZId
    *     The dZId
    */
   public void setDZId(String dZId) {
      this.dZId = dZId;
   }

   /**
    * 
    * @return
    *     The dZName
    */
   public String getDZName() {
      return dZName;
   }

   /**
    * 
    * @param dZName
    *     The dZName
    */
   public void setDZName(String dZName) {
      this.dZName = dZName;
   }

   /**
    * 
    * @return
    *     The dZUrl
    */
   public String getDZUrl() {
      return dZUrl;
   }

   /**
    * 
    * @param dZUrl
    *     The dZUrl
    */
   public void setDZUrl(String dZUrl) {
      this.dZUrl = dZUrl;
   }

   /**
    * 
    * @return
    *     The dirGeo
    */
   public Integer getDirGeo() {
      return dirGeo;
   }

   /**
    * 
    * @param dirGeo
    *     The dirGeo
    */
   public void setDirGeo(Integer dirGeo) {
      this.dirGeo = dirGeo;
   }

   /**
    * 
    * @return
    *     The dirTxt
    */
   public String getDirTxt() {
      return dirTxt;
   }

   /**
    * 
    * @param dirTxt
    *     The dirTxt
    */
   public void setDirTxt(String dirTxt) {
      this.dirTxt = dirTxt;
   }

   /**
    * 
    * @return
    *     The dist
    */
   public Integer getDist() {
      return dist;
   }

   /**
    * 
    * @param dist
    *     The dist
    */
   public void setDist(Integer dist) {
      this.dist = dist;
   }

   /**
    * 
    * @return
    *     The durR
    */
   public String getDurR() {
      return durR;
   }

   /**
    * 
    * @param durR
    *     The durR
    */
   public void setDurR(String durR) {
      this.durR = durR;
   }

   /**
    * 
    * @return
    *     The durS
    */
   public String getDurS() {
      return durS;
   }

   /**
    * 
    * @param durS
    *     The durS
    */
   public void setDurS(String durS) {
      this.durS = durS;
   }

   /**
    * 
    * @return
    *     The durST
    */
   public String getDurST() {
      return durST;
   }

   /**
    * 
    * @param durST
    *     The durST
    */
   public void setDurST(String durST) {
      this.durST = durST;
   }

   /**
    * 
    * @return
    *     The durW2C
    */
   public String getDurW2C() {
      return durW2C;
   }

   /**
    * 
    * @param durW2C
    *     The durW2C
    */
   public void setDurW2C(String durW2C) {
      this.durW2C = durW2C;
   }

   /**
    * 
    * @return
    *     The durW2D
    */
   public String getDurW2D() {
      return durW2D;
   }

   /**
    * 
    * @param durW2D
    *     The durW2D
    */
   public void setDurW2D(String durW2D) {
      this.durW2D = durW2D;
   }

   /**
    * 
    * @return
    *     The getDescr
    */
   public Boolean getGetDescr() {
      return getDescr;
   }

   /**
    * 
    * @param getDescr
    *     The getDescr
    */
   public void setGetDescr(Boolean getDescr) {
      this.getDescr = getDescr;
   }

   /**
    * 
    * @return
    *     The getPoly
    */
   public Boolean getGetPoly() {
      return getPoly;
   }

   /**
    * 
    * @param getPoly
    *     The getPoly
    */
   public void setGetPoly(Boolean getPoly) {
      this.getPoly = getPoly;
   }

   /**
    * 
    * @return
    *     The gisPrvr
    */
   public HCIGisProvider getGisPrvr() {
      return gisPrvr;
   }

   /**
    * 
    * @param gisPrvr
    *     The gisPrvr
    */
   public void setGisPrvr(HCIGisProvider gisPrvr) {
      this.gisPrvr = gisPrvr;
   }
  
   /**
    * 
    * @return
    *     The gisPrvrCtx
    */
   public String getGisPrvrCtx() {
      return gisPrvrCtx;
   }
   
   /**
    * 
    * @param gisPrvrCtx
    *     The gisPrvrCtx
    */
   public void setGisPrvrCtx(String gisPrvrCtx) {
      this.gisPrvrCtx = gisPrvrCtx;
   }
   
   /**
    * 
    * @return
    *     The maxAlt
    */
   public Integer getMaxAlt() {
      return maxAlt;
   }

   /**
    * 
    * @param maxAlt
    *     The maxAlt
    */
   public void setMaxAlt(Integer maxAlt) {
      this.maxAlt = maxAlt;
   }

   /**
    * 
    * @return
    *     The maxNegSlope
    */
   public Integer getMaxNegSlope() {
      return maxNegSlope;
   }

   /**
    * 
    * @param maxNegSlope
    *     The maxNegSlope
    */
   public void setMaxNegSlope(Integer maxNegSlope) {
      this.maxNegSlope = maxNegSlope;
   }

   /**
    * 
    * @return
    *     The maxPosSlope
    */
   public Integer getMaxPosSlope() {
      return maxPosSlope;
   }

   /**
    * 
    * @param maxPosSlope
    *     The maxPosSlope
    */
   public void setMaxPosSlope(Integer maxPosSlope) {
      this.maxPosSlope = maxPosSlope;
   }

   /**
    * 
    * @return
    *     The minAlt
    */
   public Integer getMinAlt() {
      return minAlt;
   }

   /**
    * 
    * @param minAlt
    *     The minAlt
    */
   public void setMinAlt(Integer minAlt) {
      this.minAlt = minAlt;
   }

   /**
    * 
    * @return
    *     The negAlt
    */
   public Integer getNegAlt() {
      return negAlt;
   }

   /**
    * 
    * @param negAlt
    *     The negAlt
    */
   public void setNegAlt(Integer negAlt) {
      this.negAlt = negAlt;
   }

   /**
    * 
    * @return
    *     The posAlt
    */
   public Integer getPosAlt() {
      return posAlt;
   }

   /**
    * 
    * @param posAlt
    *     The posAlt
    */
   public void setPosAlt(Integer posAlt) {
      this.posAlt = posAlt;
   }

   /**
    * 
    * @return
    *     The prodX
    */
   public Integer getProdX() {
      return prodX;
   }
   
   /**
    * 
    * @param prodX
    *     The prodX
    */
   public void setProdX(Integer prodX) {
      this.prodX = prodX;
   }
  
   /**
    * 
    * @return
    *     The prvX
    */
   public Integer getPrvX() {
      return prvX;
   }
   
   /**
    * 
    * @param prvX
    *     The prvX
    */
   public void setPrvX(Integer prvX) {
      this.prvX = prvX;
   }

   /**
    * 
    * @return
    *     The resLDrawStyleX
    */
   public Integer getResLDrawStyleX() {
      return resLDrawStyleX;
   }

   /**
    * 
    * @param resLDrawStyleX
    *     The resLDrawStyleX
    */
   public void setResLDrawStyleX(Integer resLDrawStyleX) {
      this.resLDrawStyleX = resLDrawStyleX;
   }

   /**
    * 
    * @return
    *     The sumLDrawStyleX
    */
   public Integer getSumLDrawStyleX() {
      return sumLDrawStyleX;
   }

   /**
    * 
    * @param sumLDrawStyleX
    *     The sumLDrawStyleX
    */
   public void setSumLDrawStyleX(Integer sumLDrawStyleX) {
      this.sumLDrawStyleX = sumLDrawStyleX;
   }

   /**
    * Unlike trffMsgL, this list is tied to the VAO.10 extension. It starts empty.
    */
   @Expose
   @Extension({"VAO.10"})
   private List<HCITrafficMessage> trffMsgOrigL = new ArrayList<HCITrafficMessage>();

   /**
    * 
    * @return
    *     The trffMsgOrigL
    */
   public List<HCITrafficMessage> getTrffMsgOrigL() {
      return trffMsgOrigL;
   }

   /**
    * 
    * @param trffMsgOrigL
    *     The trffMsgOrigL
    */
   public void setTrffMsgOrigL(List<HCITrafficMessage> trffMsgOrigL)
   {
      this.trffMsgOrigL = trffMsgOrigL;
   }

}
