/*
 * Request carrying a full subscription record: a channel list, one field per subscription kind
 * (connection, interval, journey, RSS, statistics), event history, status, identifiers, language
 * and a pass count. Every accessor reads or writes its field directly, so several kinds can be set
 * at once and nothing here checks that only one is filled. Only the channel list has an initial
 * value, and every other field starts null.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_SubscrNotification extends HCIServiceRequest
{
  /**
   * Starts as an empty list. getChannels hands back this same list, so channels added to it become
   * part of the request, while setChannels swaps in the caller's list reference.
   */
  @Expose
  private List<HCISubscrChannel> channels =  new ArrayList<>();

  @Expose
  private HCISubscrCon conSubscr;

  @Expose
  private HCISubscrEventHistory eventHistory;

  @Expose
  private String externalId;

  @Expose
  private HCISubscrIntvl intvlSubscr;

  @Expose
  private HCISubscrJourney jnySubscr;

  @Expose
  private String language;

  /**
   * Boxed Integer that stays null until set, so a caller unboxing getNPass on an unset request
   * gets a NullPointerException.
   */
  @Expose
  private Integer nPass;

  @Expose
  private HCISubscrRSS rssSubscr;

  @Expose
  private HCISubscrStatistics statSubscr;

  /**
   * Has no default, unlike status in the update request, so it stays null until setStatus is
   * called.
   */
  @Expose
  private HCISubscrStatus status;

  @Expose
  private Integer subscrId;

  @Expose
  private String userId;

  public List<HCISubscrChannel> getChannels()
  {
    return channels;
  }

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

  public String getExternalId()
  {
    return externalId;
  }

  public void setExternalId(String externalId)
  {
    this.externalId = externalId;
  }

  public String getLanguage()
  {
    return language;
  }

  public void setLanguage(String language)
  {
    this.language = language;
  }

  public Integer getNPass()
  {
    return nPass;
  }

  public void setNPass(Integer nPass)
  {
    this.nPass = nPass;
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
