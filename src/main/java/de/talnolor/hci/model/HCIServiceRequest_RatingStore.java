/*
 * Wraps a single rating as a request extending HCIServiceRequest; the rating starts null until
 * setRating stores the given reference.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_RatingStore extends HCIServiceRequest {

  @Expose
  private HCIRating rating;

  public HCIRating getRating() {
    return rating;
  }

  public void setRating(HCIRating value) {
    this.rating = value;
  }

}
