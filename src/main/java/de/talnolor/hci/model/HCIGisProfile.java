package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;
import de.talnolor.gson.annotations.Extension;

public class HCIGisProfile {

   @Expose
   private String attrExcl;
   @Expose
   private String attrIncl;
   @DefaultValue("0")
   @Expose
   private Integer cost;
   @DefaultValue("0")
   @Expose
   private Integer durationOfStay;
   @DefaultValue("false")
   @Expose
   private Boolean enabled;
   @DefaultValue("0")
   @Expose
   private Integer geometry;
   @DefaultValue("false")
   @Expose
   private Boolean linDistRouting;
   @DefaultValue("0")
   @Expose
   private Integer maxdist;
   @DefaultValue("0")
   @Expose
   private Integer maxdur;
   @DefaultValue("0")
   @Expose
   private Integer mindist;
   @DefaultValue("0")
   @Expose
   private Integer opt;
   @DefaultValue("0")
   @Expose
   private Integer radius;
   @Expose
   private String router;
   @DefaultValue("0")
   @Expose
   private Integer speed;
   @Expose
   private HCIGisType type;
   @DefaultValue("0")
   @Expose
   private Integer waittime;
   @DefaultValue("0")
   @Expose
   @Extension({"MMILUX.2", "MMILUX.4"})
   private Integer checkInTime;
   @DefaultValue("0")
   @Expose
   @Extension({"MMILUX.2", "MMILUX.4"})
   private Integer checkOutTime;

   /**
    * Gives every numeric field 0 and every flag false, so their getters never return null on a
    * fresh object. attrExcl, attrIncl, router and type have no default and stay null until set.
    */
   public HCIGisProfile() {
      // One boxed false and one boxed 0 are shared by all the fields. This is harmless because
      // Boolean and Integer are immutable.
      Boolean falseValue = false;
      Integer zero = 0;
      cost = zero;
      durationOfStay = zero;
      enabled = falseValue;
      geometry = zero;
      linDistRouting = falseValue;
      maxdist = zero;
      maxdur = zero;
      mindist = zero;
      opt = zero;
      radius = zero;
      speed = zero;
      waittime = zero;
      checkInTime = zero;
      checkOutTime = zero;
   }

   /**
    * 
    * @return
    *     The attrExcl
    */
   public String getAttrExcl() {
      return attrExcl;
   }

   /**
    * 
    * @param attrExcl
    *     The attrExcl
    */
   public void setAttrExcl(String attrExcl) {
      this.attrExcl = attrExcl;
   }

   /**
    * 
    * @return
    *     The attrIncl
    */
   public String getAttrIncl() {
      return attrIncl;
   }

   /**
    * 
    * @param attrIncl
    *     The attrIncl
    */
   public void setAttrIncl(String attrIncl) {
      this.attrIncl = attrIncl;
   }

   /**
    * 
    * @return
    *     The cost
    */
   public Integer getCost() {
      return cost;
   }

   /**
    * 
    * @param cost
    *     The cost
    */
   public void setCost(Integer cost) {
      this.cost = cost;
   }

   /**
    * 
    * @return
    *     The durationOfStay
    */
   public Integer getDurationOfStay() {
      return durationOfStay;
   }

   /**
    * 
    * @param durationOfStay
    *     The durationOfStay
    */
   public void setDurationOfStay(Integer durationOfStay) {
      this.durationOfStay = durationOfStay;
   }

   /**
    * 
    * @return
    *     The enabled
    */
   public Boolean getEnabled() {
      return enabled;
   }

   /**
    * 
    * @param enabled
    *     The enabled
    */
   public void setEnabled(Boolean enabled) {
      this.enabled = enabled;
   }

   /**
    * 
    * @return
    *     The geometry
    */
   public Integer getGeometry() {
      return geometry;
   }

   /**
    * 
    * @param geometry
    *     The geometry
    */
   public void setGeometry(Integer geometry) {
      this.geometry = geometry;
   }

   /**
    * 
    * @return
    *     The linDistRouting
    */
   public Boolean getLinDistRouting() {
      return linDistRouting;
   }

   /**
    * 
    * @param linDistRouting
    *     The linDistRouting
    */
   public void setLinDistRouting(Boolean linDistRouting) {
      this.linDistRouting = linDistRouting;
   }

   /**
    * 
    * @return
    *     The maxdist
    */
   public Integer getMaxdist() {
      return maxdist;
   }

   /**
    * 
    * @param maxdist
    *     The maxdist
    */
   public void setMaxdist(Integer maxdist) {
      this.maxdist = maxdist;
   }

   /**
    * 
    * @return
    *     The maxdur
    */
   public Integer getMaxdur() {
      return maxdur;
   }

   /**
    * 
    * @param maxdur
    *     The maxdur
    */
   public void setMaxdur(Integer maxdur) {
      this.maxdur = maxdur;
   }

   /**
    * 
    * @return
    *     The mindist
    */
   public Integer getMindist() {
      return mindist;
   }

   /**
    * 
    * @param mindist
    *     The mindist
    */
   public void setMindist(Integer mindist) {
      this.mindist = mindist;
   }

   /**
    * 
    * @return
    *     The opt
    */
   public Integer getOpt() {
      return opt;
   }

   /**
    * 
    * @param opt
    *     The opt
    */
   public void setOpt(Integer opt) {
      this.opt = opt;
   }

   /**
    * 
    * @return
    *     The radius
    */
   public Integer getRadius() {
      return radius;
   }

   /**
    * 
    * @param radius
    *     The radius
    */
   public void setRadius(Integer radius) {
      this.radius = radius;
   }

   /**
    * 
    * @return
    *     The router
    */
   public String getRouter() {
      return router;
   }

   /**
    * 
    * @param router
    *     The router
    */
   public void setRouter(String router) {
      this.router = router;
   }

   /**
    * 
    * @return
    *     The speed
    */
   public Integer getSpeed() {
      return speed;
   }

   /**
    * 
    * @param speed
    *     The speed
    */
   public void setSpeed(Integer speed) {
      this.speed = speed;
   }

   /**
    * 
    * @return
    *     The type
    */
   public HCIGisType getType() {
      return type;
   }

   /**
    * 
    * @param type
    *     The type
    */
   public void setType(HCIGisType type) {
      this.type = type;
   }

   /**
    * 
    * @return
    *     The waittime
    */
   public Integer getWaittime() {
      return waittime;
   }

   /**
    * 
    * @param waittime
    *     The waittime
    */
   public void setWaittime(Integer waittime) {
      this.waittime = waittime;
   }

   /**
    * 
    * @return
    *     The checkInTime
    */
   public Integer getCheckInTime() {
      return checkInTime;
   }

   /**
    * 
    * @param checkInTime
    *     The checkInTime
    */
   public void setCheckInTime(Integer checkInTime) {
      this.checkInTime = checkInTime;
   }

   /**
    * 
    * @return
    *     The checkOutTime
    */
   public Integer getCheckOutTime() {
      return checkOutTime;
   }

   /**
    * 
    * @param checkOutTime
    *     The checkOutTime
    */
   public void setCheckOutTime(Integer checkOutTime) {
      this.checkOutTime = checkOutTime;
   }

}
