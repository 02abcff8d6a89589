/*
 * Request for one subscription's details, carrying channel, event start, subscription and user
 * identifiers through plain accessors.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.DefaultValue;
import de.talnolor.gson.annotations.Expose;

public class HCIServiceRequest_SubscrDetails extends HCIServiceRequest
{
  @Expose
  private String channelId;

  @DefaultValue("UNDEF")
  @Expose
  private HCISubscrChannelType channelType = HCISubscrChannelType.UNDEF;

  @Expose
  private String eventsFrom;

  @Expose
  private Integer subscrId;

  @Expose
  private String userId;

  public String getChannelId()
  {
    return channelId;
  }

  public void setChannelId(String channelId)
  {
    this.channelId = channelId;
  }

  public HCISubscrChannelType getChannelType()
  {
    return channelType;
  }

  public void setChannelType(HCISubscrChannelType channelType)
  {
    this.channelType = channelType;
  }

  public String getEventsFrom()
  {
    return eventsFrom;
  }

  public void setEventsFrom(String eventsFrom)
  {
    this.eventsFrom = eventsFrom;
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
