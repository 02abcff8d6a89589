/*
 * Request for creating a subscription user: a user id, a language, a pause window given as begin
 * and end strings, a hysteresis object and two channel lists. Accessors store and return values
 * directly, and nothing checks that pauseBegin and pauseEnd are both set or in order.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_SubscrUserCreate extends HCIServiceRequest
{
  /**
   * Separate from channels: each list starts empty and is returned by reference, so filling one
   * never touches the other.
   */
  @Expose
  private List<HCISubscrChannel> availableChannels = new ArrayList<>();

  @Expose
  private List<HCISubscrChannel> channels = new ArrayList<>();

  @Expose
  private HCISubscrHysteresisCon hysteresis;

  @Expose
  private String language;

  /**
   * Plain strings with no parsing here, so their format is left to whoever reads the request.
   */
  @Expose
  private String pauseBegin;

  @Expose
  private String pauseEnd;

  @Expose
  private String userId;

  public List<HCISubscrChannel> getAvailableChannels()
  {
    return availableChannels;
  }

  public void setAvailableChannels(List<HCISubscrChannel> availableChannels)
  {
    this.availableChannels = availableChannels;
  }

  public List<HCISubscrChannel> getChannels()
  {
    return channels;
  }

  public void setChannels(List<HCISubscrChannel> channels)
  {
    this.channels = channels;
  }

  public HCISubscrHysteresisCon getHysteresis()
  {
    return hysteresis;
  }

  public void setHysteresis(HCISubscrHysteresisCon hysteresis)
  {
    this.hysteresis = hysteresis;
  }

  public String getLanguage()
  {
    return language;
  }

  public void setLanguage(String language)
  {
    this.language = language;
  }

  public String getPauseBegin()
  {
    return pauseBegin;
  }

  public void setPauseBegin(String pauseBegin)
  {
    this.pauseBegin = pauseBegin;
  }

  public String getPauseEnd()
  {
    return pauseEnd;
  }

  public void setPauseEnd(String pauseEnd)
  {
    this.pauseEnd = pauseEnd;
  }

  public String getUserId()
  {
    return userId;
  }

  public void setUserId(String userId)
  {
    this.userId = userId;
  }
}
