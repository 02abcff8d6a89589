/*
 * Request with the same subscription fields as the notification request minus externalId and
 * nPass: channels, the per-kind subscription objects, event history, status, language and ids.
 * Accessors read and write fields directly without checks, so any mix of subscription kinds can be
 * present at once. Only channels is initialised, and all other fields, status included, start
 * null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_SubscrStatus extends HCIServiceRequest
{
  /**
   * Starts empty, so getChannels is non-null until setChannels stores null. The getter exposes
   * this list itself, which lets callers append channels in place.
   */
  @Expose
  private List<HCISubscrChannel> channels = new ArrayList<>();

  @Expose
  private HCISubscrCon conSubscr;

  @Expose
  private HCISubscrEventHistory eventHistory;

  @Expose
  private HCISubscrIntvl intvlSubscr;

  @Expose
  private HCISubscrJourney jnySubscr;

  @Expose
  private String language;

  @Expose
  private HCISubscrRSS rssSubscr;

  @Expose
  private HCISubscrStatistics statSubscr;

  @Expose
  private HCISubscrStatus status;

  /**
   * Integer rather than int, so an unset id stays null instead of 0, and unboxing it throws.
   */
  @Expose
  private Integer subscrId;

  @Expose
  private String userId;

  public List<HCISubscrChannel> getChannels()
  {
    return channels;
  }

  /**
   * Stores the caller's list reference, so later changes to that list appear in this request.
   */
  public void setChannels(List<HCISubscrChannel> channels)
  {
    this.channels = channels;
  }

  public HCISubscrCon getConSubscr()
  {
    return conSubscr;
  }

  public void setConSubscr(HCISubscrCon conSubscr)
  {
    this.conSubscr = conSubscr;
  }

  public HCISubscrEventHistory getEventHistory()
  {
    return eventHistory;
  }

  public void setEventHistory(HCISubscrEventHistory eventHistory)
  {
    this.eventHistory = eventHistory;
  }

  public HCISubscrIntvl getIntvlSubscr()
  {
    return intvlSubscr;
  }

  public void setIntvlSubscr(HCISubscrIntvl intvlSubscr)
  {
    this.intvlSubscr = intvlSubscr;
  }

  public HCISubscrJourney getJnySubscr()
  {
    return jnySubscr;
  }

  public void setJnySubscr(HCISubscrJourney jnySubscr)
  {
    this.jnySubscr = jnySubscr;
  }

  public HCISubscrRSS getRssSubscr()
  {
    return rssSubscr;
  }

  public void setRssSubscr(HCISubscrRSS rssSubscr)
  {
    this.rssSubscr = rssSubscr;
  }

  public HCISubscrStatistics getStatSubscr()
  {
    return statSubscr;
  }

  public void setStatSubscr(HCISubscrStatistics statSubscr)
  {
    this.statSubscr = statSubscr;
  }

  public String getLanguage()
  {
    return language;
  }

  public void setLanguage(String language)
  {
    this.language = language;
  }

  public HCISubscrStatus getStatus()
  {
    return status;
  }

  public void setStatus(HCISubscrStatus status)
  {
    this.status = status;
  }

  public Integer getSubscrId()
  {
    return subscrId;
  }

  public void setSubscrId(Integer subscrId)
  {
    this.subscrId = subscrId;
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
