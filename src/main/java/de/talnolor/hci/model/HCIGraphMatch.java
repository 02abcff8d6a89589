package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/**
 * Result of matching a point onto a graph. None of its fields has a default, so every getter may
 * return null.
 */
public class HCIGraphMatch {

   @Expose
   private HCIPolylineGroup affPolyGrp;
   @Expose
   private Integer dist;
   @Expose
   private HCICoord matchPt;

   /**
    * 
    * @return
    *     The affPolyGrp
    */
   public HCIPolylineGroup getAffPolyGrp() {
      return affPolyGrp;
   }

   /**
    * 
    * @param affPolyGrp
    *     The affPolyGrp
    */
   public void setAffPolyGrp(HCIPolylineGroup affPolyGrp) {
      this.affPolyGrp = affPolyGrp;
   }

   /**
    * 
    * @return
    *     The matchPt
    */
   public HCICoord getMatchPt() {
      return matchPt;
   }

   /**
    * 
    * @param matchPt
    *     The matchPt
    */
   public void setMatchPt(HCICoord matchPt) {
      this.matchPt = matchPt;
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

}
