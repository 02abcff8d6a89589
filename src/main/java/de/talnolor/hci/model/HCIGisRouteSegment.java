package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * One segment of a GIS route. Its numeric defaults of -1 mark values that have not been set, as
 * opposed to 0.
 */
public class HCIGisRouteSegment {

   @Expose
   private String dirTx;
   /**
    * The -1 defaults for dist, polyS and polyE are set in the constructor, not in field
    * initializers.
    */
   @DefaultValue("-1")
   @Expose
   private Integer dist;
   @Expose
   private Integer icoX;
   @Expose
   private String manTx;
   @Expose
   private String name;
   /**
    * The "U" defaults for ori and rType correspond to the U constants that the constructor
    * assigns.
    */
   @DefaultValue("U")
   @Expose
   private HCIGisOrientation ori;
   @DefaultValue("-1")
   @Expose
   private Integer polyE;
   @DefaultValue("-1")
   @Expose
   private Integer polyS;
   @Expose
   private String rNum;
   @DefaultValue("U")
   @Expose
   private HCIGisRoadType rType;
   /**
    * These lists start empty. The getters return the same list instance the object holds, not a
    * copy.
    */
   @Expose
   private List<HCIMessage> msgL = new ArrayList<HCIMessage>();
   @Expose
   private List<Integer> rRefL = new ArrayList<Integer>();

   /**
    * Callers comparing against defaults should check for -1 in dist, polyS and polyE, and for U in
    * ori and rType.
    */
   public HCIGisRouteSegment() {
      Integer minusOne = -1;
      dist = minusOne;
      ori = HCIGisOrientation.U;
      polyE = minusOne;
      polyS = minusOne;
      rType = HCIGisRoadType.U;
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
    *     The dirTx
    */
   public String getDirTx() {
      return dirTx;
   }

   /**
    * 
    * @param dirTx
    *     The dirTx
    */
   public void setDirTx(String dirTx) {
      this.dirTx = dirTx;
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
    *     The icoX
    */
   public Integer getIcoX() {
      return icoX;
   }

   /**
    * 
    * @param icoX
    *     The icoX
    */
   public void setIcoX(Integer icoX) {
      this.icoX = icoX;
   }

   /**
    * 
    * @return
    *     The manTx
    */
   public String getManTx() {
      return manTx;
   }

   /**
    * 
    * @param manTx
    *     The manTx
    */
   public void setManTx(String manTx) {
      this.manTx = manTx;
   }

   /**
    * 
    * @return
    *     The name
    */
   public String getName() {
      return name;
   }

   /**
    * 
    * @param name
    *     The name
    */
   public void setName(String name) {
      this.name = name;
   }

   /**
    * 
    * @return
    *     The ori
    */
   public HCIGisOrientation getOri() {
      return ori;
   }

   /**
    * 
    * @param ori
    *     The ori
    */
   public void setOri(HCIGisOrientation ori) {
      this.ori = ori;
   }

   /**
    * 
    * @return
    *     The polyE
    */
   public Integer getPolyE() {
      return polyE;
   }

   /**
    * 
    * @param polyE
    *     The polyE
    */
   public void setPolyE(Integer polyE) {
      this.polyE = polyE;
   }

   /**
    * 
    * @return
    *     The polyS
    */
   public Integer getPolyS() {
      return polyS;
   }

   /**
    * 
    * @param polyS
    *     The polyS
    */
   public void setPolyS(Integer polyS) {
      this.polyS = polyS;
   }

   /**
    * 
    * @return
    *     The rNum
    */
   public String getRNum() {
      return rNum;
   }

   /**
    * 
    * @param rNum
    *     The rNum
    */
   public void setRNum(String rNum) {
      this.rNum = rNum;
   }

   /**
    * 
    * @return
    *     The rType
    */
   public HCIGisRoadType getRType() {
      return rType;
   }

   /**
    * 
    * @param rType
    *     The rType
    */
   public void setRType(HCIGisRoadType rType) {
      this.rType = rType;
   }

}
