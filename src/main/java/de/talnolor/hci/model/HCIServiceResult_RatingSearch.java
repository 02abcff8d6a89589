package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a rating search. Only the lists have non-null starting values.
 */
public class HCIServiceResult_RatingSearch extends HCIServiceResult {

   /// A master location that groups common parts of the result
   @Expose 
   private HCICommon common;

   /// List of rating groups fulfilling the search criteria
   @Expose 
   private List<HCIRating> ratingL = new ArrayList<>();

   /// List of users referenced in the rating
   @Expose 
   private List<HCIUser> userL = new ArrayList<>();

   public HCICommon getCommon() {
      return common;
   }
   public void setCommon(HCICommon common) {
      this.common = common;
   }

   /**
    * Returns the live list, so changes made through it show up in this result.
    */
   public List<HCIRating> getRatingL() {
      return ratingL;
   }
   /**
    * Stores the reference as given and may set it to null.
    */
   public void setRatingL(List<HCIRating> ratingL) {
      this.ratingL = ratingL;
   }

   public List<HCIUser> getUserL() {
      return userL;
   }
   public void setUserL(List<HCIUser> userL) {
      this.userL = userL;
   }

}
