/*
 * Carries the parameters of a rating search as a mutable bean extending HCIServiceRequest, with
 * every field marked @Expose and reached through a plain getter and setter pair. The two filter
 * lists start empty, fullObjects and period start at their @DefaultValue values, and rect, date,
 * rKey, time and uId start null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_RatingSearch extends HCIServiceRequest {

  @Expose
  private List<HCIJourneyFilter> jnyFltrL = new ArrayList<>();

  @Expose
  private List<HCILocationFilter> locFltrL = new ArrayList<>();

  @Expose
  private HCIGeoRect rect;

  @Expose
  private String date;

  @DefaultValue("false")
  @Expose
  private Boolean fullObjects = false;

  @DefaultValue("-1")
  @Expose
  private Integer period = -1;

  @Expose
  private HCIRatingKey rKey;

  @Expose
  private String time;

  @Expose
  private String uId;

  public List<HCIJourneyFilter> getJnyFltrL() {
    return jnyFltrL;
  }

  public void setJnyFltrL(List<HCIJourneyFilter> value) {
    this.jnyFltrL = value;
  }

  /**
   * Returns the live list; setLocFltrL stores the caller's reference without copying.
   */
  public List<HCILocationFilter> getLocFltrL() {
    return locFltrL;
  }

  public void setLocFltrL(List<HCILocationFilter> value) {
    this.locFltrL = value;
  }

  public HCIGeoRect getRect() {
    return rect;
  }

  public void setRect(HCIGeoRect value) {
    this.rect = value;
  }

  public String getDate() {
    return date;
  }

  public void setDate(String value) {
    this.date = value;
  }

  public Boolean getFullObjects() {
    return fullObjects;
  }

  public void setFullObjects(Boolean value) {
    this.fullObjects = value;
  }

  public Integer getPeriod() {
    return period;
  }

  public void setPeriod(Integer value) {
    this.period = value;
  }

  public HCIRatingKey getRKey() {
    return rKey;
  }

  public void setRKey(HCIRatingKey value) {
    this.rKey = value;
  }

  public String getTime() {
    return time;
  }

  public void setTime(String value) {
    this.time = value;
  }

  public String getUId() {
    return uId;
  }

  public void setUId(String value) {
    this.uId = value;
  }

}
