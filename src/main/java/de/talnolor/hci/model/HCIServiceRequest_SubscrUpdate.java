/*
 * Request for changing a subscription: ids, a channel list, the per-kind subscription objects,
 * language, external id, pass count and status, all read and written by plain accessors. Unlike
 * the notification and status requests, status starts at NONE rather than null, and there is no
 * event history field. rssSubscr and statSubscr are declared after the accessors, and Java
 * resolves them regardless of declaration order.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class HCIServiceRequest_SubscrUpdate extends HCIServiceRequest
{
  /**
   * Begins empty and is returned by reference, so adding channels through getChannels changes this
   * request. setChannels replaces the reference.
   */
  @Expose
  private List<HCISubscrChannel> channels = new ArrayList<>();

  @Expose
  private HCISubscrCon conSubscr;

  @Expose
  private String externalId;

  @Expose
  private HCISubscrIntvl intvlSubscr;

  @Expose
  private HCISubscrJourney jnySubscr;

  @Expose
  private String language;

  @Expose
  private Integer nPass;

  @DefaultValue("NONE")
  @Expose
  private HCISubscrStatus status = HCISubscrStatus.NONE;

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

  /**
   * Reads rssSubscr, which is declared at the end of the class and stays null until setRssSubscr
   * is called.
   */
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

  @Expose
  private HCISubscrRSS rssSubscr;

  @Expose
  private HCISubscrStatistics statSubscr;
}
